package app.post.listener

import com.dorverio.tt.ui.post.create.PostStatusFragment

class PostStatusRetryListener(private val fragment: PostStatusFragment) : b.a.a.a.a.n.h_2 {

    override
    fun a() {
        // Only forwards a RetryEvent to intentChannel; nothing is reloaded here.
        fragment.intentChannel.trySend(PostEvent.RetryEvent)
    }
}
