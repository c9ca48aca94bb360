/*
 * Intents the post group screen can emit: idle, refresh and create post.
 */
package app.post.group.listeners

import app.mvi.ViewIntent

sealed interface PostGroupEvent: ViewIntent {
    object IdleEvent : PostGroupEvent
    object RefreshEvent : PostGroupEvent
    object CreatePostEvent : PostGroupEvent
}
