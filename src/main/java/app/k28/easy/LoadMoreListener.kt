package app.k28.easy

import b.a.a.a.a.n.h_2
import com.dorverio.tt.ui.k28.easy.EasyActivity

class LoadMoreListener(
    private val activity: EasyActivity
) : h_2 {
    /**
     * Sent without suspending. If the channel rejects it, the request is lost.
     */
    override fun a() {
        activity.intentChannel.trySend(LoadMoreEvent)
    }
}
