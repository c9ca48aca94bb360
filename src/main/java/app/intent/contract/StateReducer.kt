/*
 * Defines the state transitions over K28State. Each reducer is a small value whose reduce call
 * hands itself and the current state to the AppUtils.applyReducer extension. That extension
 * matches on the reducer type and returns a copy of the state with one field replaced. List
 * reducers swap the whole list, title reducers keep the existing text when given null, and
 * Identity returns the state unchanged.
 */
package app.intent.contract

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.dto.BannerDto

/**
 * 状态变换
 */
interface StateReducer {

    /**
     * 由当前状态得到新状态
     */
    fun reduce(state: K28State): K28State

    /**
     * Each reducer passes itself and the current state to AppUtils.applyReducer. Its data fields
     * are the only input besides the state.
     */
    data class UpdateBannerList(val list: List<BannerDto>) : StateReducer {
        /**
         * The banner list is replaced wholesale, so an empty list clears the banners rather than
         * leaving the old ones.
         */
        override fun reduce(state: K28State): K28State = AppUtils.applyReducer(this, state)
    }

    /**
     * A null name keeps firstText as it was, so UpdateFirstTitle(null) yields a copy equal to the
     * input state.
     */
    data class UpdateFirstTitle(val name: String?) : StateReducer {
        override fun reduce(state: K28State): K28State = AppUtils.applyReducer(this, state)
    }

    /**
     * Replaces firstList outright; items are never merged with the previous list.
     */
    data class UpdateFirstList(val list: List<VideoBean>) : StateReducer {
        override fun reduce(state: K28State): K28State = AppUtils.applyReducer(this, state)
    }

    /**
     * Same null fallback as UpdateFirstTitle, applied to partText.
     */
    data class UpdatePartTitle(val name: String?) : StateReducer {
        override fun reduce(state: K28State): K28State = AppUtils.applyReducer(this, state)
    }

    /**
     * Same null fallback, applied to tastyText.
     */
    data class UpdateTastyTitle(val name: String?) : StateReducer {
        override fun reduce(state: K28State): K28State = AppUtils.applyReducer(this, state)
    }

    /**
     * Replaces partList outright, so an empty list clears it.
     */
    data class UpdatePartList(val list: List<VideoBean>) : StateReducer {
        override fun reduce(state: K28State): K28State = AppUtils.applyReducer(this, state)
    }

    data class UpdateTastyList(val list: List<VideoBean>) : StateReducer {
        override fun reduce(state: K28State): K28State = AppUtils.applyReducer(this, state)
    }

    /**
     * Sets isRefreshing directly, so both true and false take effect whatever the current value
     * is.
     */
    data class UpdateRefresh(val refresh: Boolean) : StateReducer {
        override fun reduce(state: K28State): K28State = AppUtils.applyReducer(this, state)
    }

    /**
     * Has no branch in applyReducer and falls to else, which returns the same state instance.
     */
    object Identity : StateReducer {
        override fun reduce(state: K28State): K28State = AppUtils.applyReducer(this, state)
    }
}

/** The shared state function the reducers above call. */
fun AppUtils.applyReducer(reducer: StateReducer, state: K28State): K28State = when (reducer) {
    is StateReducer.UpdateBannerList -> state.copy(bannerList = reducer.list)
    is StateReducer.UpdateFirstTitle -> state.copy(firstText = reducer.name ?: state.firstText)
    is StateReducer.UpdateFirstList -> state.copy(firstList = reducer.list)
    is StateReducer.UpdatePartTitle -> state.copy(partText = reducer.name ?: state.partText)
    is StateReducer.UpdateTastyTitle -> state.copy(tastyText = reducer.name ?: state.tastyText)
    is StateReducer.UpdatePartList -> state.copy(partList = reducer.list)
    is StateReducer.UpdateTastyList -> state.copy(tastyList = reducer.list)
    is StateReducer.UpdateRefresh -> state.copy(isRefreshing = reducer.refresh)
    else -> state
}
