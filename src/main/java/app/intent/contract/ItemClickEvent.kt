package app.intent.contract

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.NewsBean
import com.dorverio.worklibrary.bean.VideoBean

/**
 * UI事件
 */
sealed interface ItemClickEvent : ViewIntent {
    /**
     * 下拉刷新
     */
    object ClickMore : ItemClickEvent

    /**
     * 点击关闭
     */
    object ClickClose : ItemClickEvent

    /**
     * 点击轮播图
     */
    object ClickBanner : ItemClickEvent

    /**
     * 点击重试
     */
    object ClickRetry : ItemClickEvent

    /**
     * 点击搜索
     */
    object ClickSearch : ItemClickEvent

    /**
     * 点击用户中心
     */
    object ClickHeader : ItemClickEvent

    /**
     * 点击分类
     */
    object ClickCategory : ItemClickEvent

    /**
     * 点击上拉
     */
    object ClickLoadMore : ItemClickEvent

    /**
     * 点击空视图
     */
    class ClickEmpty : ItemClickEvent

    /**
     * 点击专题
     */
    data class ClickAlbumItem(val dto: NewsBean) : ItemClickEvent

    /**
     * 点击美味列表项
     */
    data class ClickTastyItem(val dto: VideoBean) : ItemClickEvent

    /**
     * 点击首个列表项
     */
    data class ClickFirstItem(val dto: VideoBean) : ItemClickEvent

    /**
     * 点击分段列表项
     */
    data class ClickPartItem(val dto: VideoBean) : ItemClickEvent
}
