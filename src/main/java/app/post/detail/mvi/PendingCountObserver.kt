package app.post.detail.mvi

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.post.detail.PostDetailActivity

internal class PendingCountObserver(private val activity: PostDetailActivity) : Observer<Int?> {
    /**
     * Accepts every value, including null, and does nothing with it.
     */
    override fun onChanged(value: Int?) {
        // Count changes trigger no UI update
    }
}
