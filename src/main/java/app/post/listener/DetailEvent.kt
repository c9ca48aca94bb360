/*
 * Defines the one-off view effects a post detail screen can emit: a toast message, a request to
 * open editing with a PostDetailDto, a close, and a return.
 */
package app.post.listener

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.dto.PostDetailDto

sealed interface DetailEvent : ViewEffect {

    data class ToastEvent(val toast: String) : DetailEvent

    data class ToEditPageEvent(val detailDto: PostDetailDto) : DetailEvent

    object CloseEvent : DetailEvent

    object ReturnEvent : DetailEvent
}
