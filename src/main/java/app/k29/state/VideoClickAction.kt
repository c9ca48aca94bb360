/*
 * Lists the user intents the K29 page sends: button taps, loading and refresh requests, taps on
 * the zone's modules, and taps on list items that carry the tapped bean.
 */
package app.k29.state

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.NewsBean
import com.dorverio.worklibrary.bean.VideoBean

sealed interface VideoClickAction: ViewIntent{
    object ClickBack : VideoClickAction
    object ClickCategory : VideoClickAction
    object ClickMoreFirst : VideoClickAction
    object ClickScan : VideoClickAction
    object ClickMorePart : VideoClickAction
    object ClickSearch : VideoClickAction
    object ClickMessage : VideoClickAction
    object ClickMoreTasty : VideoClickAction
    object LoadData : VideoClickAction
    /**
     * Sent by K29RefreshListener when the user pulls to refresh.
     */
    object Refresh : VideoClickAction
    // the zone's four modules: custom list, and the beauty, slim and female categories
    object ClickCustom : VideoClickAction
    object ClickBeautiful : VideoClickAction
    object ClickSlim : VideoClickAction
    object ClickFemale : VideoClickAction
    /**
     * Album taps carry a NewsBean; taps in the three video lists carry a VideoBean.
     */
    data class ClickAlbumItem(val dto: NewsBean) : VideoClickAction
    data class ClickFirstItem(val dto:VideoBean) :VideoClickAction
    data class ClickTastyItem(val dto:VideoBean) :VideoClickAction
    data class ClickPartItem(val dto:VideoBean) :VideoClickAction
}
