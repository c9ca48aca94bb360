/*
 * Declares the one-off effects the view can receive. Stateless objects signal reload, close,
 * dismiss, back and finish. Data classes carry the toast text or the bean each navigation target
 * needs.
 */
package app.intent.contract

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.NewsBean
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.dto.VideoIdDto

/**
 * This interface is not sealed, unlike ItemClickEvent, so a when expression over UiEffect needs an
 * else branch.
 */
interface UiEffect : ViewEffect {
    /**
     * 重载视图
     */
    object Reload : UiEffect

    /**
     * 关闭
     */
    object Close : UiEffect

    /**
     * 消失
     */
    object Dismiss : UiEffect

    /**
     * 返回
     */
    object Back : UiEffect

    /**
     * 结束
     */
    object Finish : UiEffect

    /**
     * 吐司
     */
    data class ShowToast(val toast: String) : UiEffect

    /**
     * 跳转专题详情页
     */
    data class NavAlbumDetail(val news: NewsBean?) : UiEffect

    /**
     * 跳转视频详情页
     */
    data class NavVideoDetail(val dto: VideoBean) : UiEffect

    /**
     * 跳转更多视频页
     */
    data class NavToMoreVideo(val videoGroupId: VideoIdDto) : UiEffect
}
