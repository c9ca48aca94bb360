package app.k29.state

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.NewsBean
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.bean.dto.VideoIdDto

/**
 * One-off effects for navigation and toasts, kept apart from the persistent page state.
 */
sealed interface PageEvent: ViewEffect {
    object PageEventIdle : PageEvent
    data class ToMoreVideoPage (val videoGroupId: VideoIdDto): PageEvent
    data class ToCategoryMdPage (val dto:CategoryDto) :PageEvent
    data class ToVideoDetailPage (val dto:VideoBean) :PageEvent
    data class ToAlbumDetailPage(val dto: NewsBean) : PageEvent
    object RefreshPageEvent : PageEvent
    object BackEvent : PageEvent
    data class Toast(val toast: String) : PageEvent
}
