package app.post.group.listeners

import app.mvi.UiIntent

/**
 * Intents sent through the fragment's intentChannel by RefreshListener and
 * CreatePostClickListener.
 */
sealed interface PostGroupEvent: UiIntent {
    object IdleEvent : PostGroupEvent
    object RefreshEvent : PostGroupEvent
    object CreatePostEvent : PostGroupEvent
}
