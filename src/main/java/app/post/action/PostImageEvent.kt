package app.post.action

import app.mvi.ViewIntent
import com.dorverio.worklibrary.bean.item.ItemPostImage

/**
 * User intents of the post screen; both list events carry the current images.
 */
sealed interface PostImageEvent: ViewIntent {
    data class ClickPost(val imageList:List<ItemPostImage>) : PostImageEvent
    data class PostDraft(val imageList:List<ItemPostImage>) : PostImageEvent
    object EmptyPostEvent : PostImageEvent
}
