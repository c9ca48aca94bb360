/*
 * Intents from the post screen: submit or save a draft with the current image list, or an empty
 * post.
 */
package app.post.action

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.item.ItemPostImage

sealed interface PostImageEvent: ViewIntent {
    data class ClickPostEvent(val imageList:List<ItemPostImage>) : PostImageEvent
    data class PostDraftEvent(val imageList:List<ItemPostImage>) : PostImageEvent
    object EmptyPostEvent : PostImageEvent
}
