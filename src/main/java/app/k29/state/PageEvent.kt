/*
 * Declares the one-off effects the page's view layer reacts to: navigation carrying the item to
 * open, a refresh, going back, and a toast message.
 */
package app.k29.state

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.NewsBean
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.bean.dto.VideoIdDto

sealed interface PageEvent: ViewEffect {
    object PageEventIdle : PageEvent
    data class ToMoreVideoPageEvent (val videoGroupId: VideoIdDto): PageEvent
    data class ToCategoryPageEvent (val dto:CategoryDto) :PageEvent
    data class ToVideoDetailPageEvent (val dto:VideoBean) :PageEvent
    /**
     * The album target is the only navigation payload that may be null.
     */
    data class ToAlbumDetailPageEvent(val dto: NewsBean?) : PageEvent
    object RefreshPageEvent : PageEvent
    object BackEvent : PageEvent
    data class ToastEvent(val toast: String) : PageEvent
}
