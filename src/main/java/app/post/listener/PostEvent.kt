/*
 * Defines the intents a post list screen sends: an initial load for a post status, refresh, retry,
 * editing a draft, and deleting a post.
 */
package app.post.listener

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.dto.PostDto

sealed interface PostEvent : ViewIntent {

    /**
     * postStatus is the status value the initial load is asked to use.
     */
    data class InitialEvent(
        val postStatus: Int
    ) : PostEvent

    object RefreshEvent : PostEvent

    object RetryEvent : PostEvent

    data class EditDraftEvent(val dto: PostDto) : PostEvent

    data class DeletePostEvent(val dto: PostDto) : PostEvent
}
