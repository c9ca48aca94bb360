/*
 * Defines reducers for the K29 page state: each update takes the current K29State and returns
 * state.copy with exactly one field replaced, so applying a sequence of updates folds them into
 * one state. Each update holds its new value as a property, so applying the same instance twice
 * yields the same field value. Since PageUpdate is a fun interface, a reducer can also be written
 * as a lambda.
 */
package app.k29.state

import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.dto.BannerDto

fun interface PageUpdate {
    // 定义一个函数 reduce，接受当前的 K29State，返回新的 K29State
    fun reduce(state: K29State): K29State

    /**
     * 空更新
     */
    object UpdateNone : PageUpdate {
        override fun reduce(state: K29State): K29State {
            return state.copy()
        }
    }

    /**
     * 刷新视频列表
     */
    data class UpdateFirstList(val list: List<VideoBean>) : PageUpdate {
        /**
         * Replaces the whole first list rather than appending, so an empty list clears it.
         */
        override fun reduce(state: K29State): K29State {
            return state.copy(firstList = list)
        }
    }
    data class UpdatePartList(val list: List<VideoBean>) : PageUpdate {
        override fun reduce(state: K29State): K29State {
            return state.copy(partList = list)
        }
    }
    data class UpdateTastyList(val list: List<VideoBean>) : PageUpdate {
        override fun reduce(state: K29State): K29State {
            return state.copy(tastyList = list)
        }
    }

    /**
     * 刷新视频分组头部
     */
    data class UpdateFirstTitle(val name: String?) : PageUpdate {
        /**
         * A null name is stored as is, so the first header text can be cleared.
         */
        override fun reduce(state: K29State): K29State {
            return state.copy(firstText = name)
        }
    }
    data class UpdatePartTitle(val name: String?) : PageUpdate {
        override fun reduce(state: K29State): K29State {
            return state.copy(partText = name)
        }
    }
    data class UpdateTastyTitle(val name: String?) : PageUpdate {
        override fun reduce(state: K29State): K29State {
            return state.copy(tastyText = name)
        }
    }

    /**
     * Touches only the refreshing flag and leaves the lists and titles as they are.
     */
    data class UpdateRefresh(val refresh:Boolean) :PageUpdate{
        override fun reduce(state: K29State): K29State {
            return state.copy(isRefreshing = refresh)
        }
    }
    /**
     * Replaces the banner list wholesale, like the video list updates.
     */
    data class UpdateBannerList(val list: List<BannerDto>) :PageUpdate{
        override fun reduce(state: K29State): K29State {
            return state.copy(bannerList = list)
        }
    }
}
