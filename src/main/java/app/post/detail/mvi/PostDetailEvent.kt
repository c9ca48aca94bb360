/*
 * Lists the one-shot effects the post detail screen can emit. Most are data-free singletons; only
 * the edit-page and toast effects carry a payload, the post details or the message text.
 */
package app.post.detail.mvi

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.dto.PostDetailDto

sealed interface PostDetailEvent : ViewEffect {
    object BackEvent : PostDetailEvent
    object DeleteEvent : PostDetailEvent
    object ShareEvent : PostDetailEvent
    object RefreshEvent : PostDetailEvent
    object ScrollTopEvent : PostDetailEvent
    object RevokeEvent : PostDetailEvent
    object ReportEvent : PostDetailEvent
    data class ToEditPageEvent(val detail: PostDetailDto) : PostDetailEvent
    data class ToastEvent(val message: String) : PostDetailEvent
}
