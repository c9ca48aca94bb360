/*
 * Smoothly scrolls the post list back to its first row on click; nothing happens if the fragment's
 * view or the list is absent.
 */
package app.post.group.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorverio.tt.R
import com.dorverio.tt.ui.post.group.PostGroupFragment

class ScrollToTopListener(private val fragment: PostGroupFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.apply {
            view?.findViewById<RecyclerView>(R.id.rv_post)?.smoothScrollToPosition(0)
        }
    }
}
