/*
 * Holds the immutable state of a screen with three video lists, a banner list, three section
 * captions and a refresh flag. Every field has a default, so K28State() is an empty initial state.
 */
package app.intent.contract

import app.mvi.ViewState
import app.util.StringResolver
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.dto.BannerDto

data class K28State(
    val partList: List<VideoBean> = emptyList(),
    val tastyList: List<VideoBean> = emptyList(),
    val firstList: List<VideoBean> = emptyList(),
    val bannerList: List<BannerDto> = emptyList(),
    val tastyText: String = StringResolver.getStringSafe(R.string.tasply),
    val firstText: String = StringResolver.getStringSafe(R.string.keyfirst),
    val partText: String = StringResolver.getStringSafe(R.string.keyfirst),
    val isRefreshing: Boolean = false
) : ViewState
