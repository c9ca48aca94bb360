/*
 * Immutable screen state holding three video lists, the banners, three section titles and a
 * refresh flag.
 */
package app.k29.state

import app.mvi.ViewState
import app.util.StringResolver
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.dto.BannerDto

data class K29State(
    val partList:List<VideoBean> = listOf(),
    val tastyList:List<VideoBean> = listOf(),
    val firstList:List<VideoBean> = listOf(),
    val bannerList:List<BannerDto> = listOf(),
    val tastyText:String? = StringResolver.getStringSafe(R.string.cake_title),
    val firstText:String? = StringResolver.getStringSafe(R.string.hot_text),
    val partText:String? = StringResolver.getStringSafe(R.string.hot_text),
    val isRefreshing:Boolean = false,
):ViewState
