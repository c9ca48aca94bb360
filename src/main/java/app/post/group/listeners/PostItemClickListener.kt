/*
 * Opens the post detail screen for a tapped row, passing the item serialized as JSON and a status
 * of 3, the same extras PostChildClickListener sends for non-like views.
 */
package app.post.group.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.util.JsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.tt.ui.post.group.PostGroupFragment

class PostItemClickListener(private val fragment: PostGroupFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.apply {
            val post = postAdapter.getItem(position)
            // requireContext throws if the fragment is not attached.
            val intent = Intent(requireContext(), PostDetailActivity::class.java)
            intent.putExtra("postIntent", JsonUtils.toJsonString(post))
            intent.putExtra("INTENT_POST_STATUS", 3)
            startActivity(intent)
        }
    }
}
