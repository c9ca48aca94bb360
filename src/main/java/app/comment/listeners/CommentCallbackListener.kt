package app.comment.listeners

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.comment.CommentPopup

class CommentCallbackListener(private val popup: CommentPopup): h_2 {

    /**
     * Each callback is forwarded to the popup's loadMore.
     */
    override fun a() {
        popup.loadMore()
    }

}
