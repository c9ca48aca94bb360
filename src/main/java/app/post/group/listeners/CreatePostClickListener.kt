package app.post.group.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.post.group.PostGroupFragment

class CreatePostClickListener(private val fragment: PostGroupFragment) : h_2 {
    override fun a() {
        fragment.apply {
            // trySend never suspends, and an event the channel refuses is dropped.
            intentChannel.trySend(PostGroupEvent.CreatePostEvent)
        }
    }
}
