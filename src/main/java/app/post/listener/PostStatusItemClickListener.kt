/*
 * Handles a tap on a post row: in draft mode it sends an edit intent to the fragment's channel,
 * otherwise it opens PostDetailActivity for that post.
 */
package app.post.listener

import com.dorverio.worklibrary.bean.dto.PostDto
import android.content.Intent
import android.view.View
import app.util.JsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.post.create.PostStatusFragment
import com.dorverio.tt.ui.post.detail.PostDetailActivity

class PostStatusItemClickListener(private val fragment: PostStatusFragment) : com.chad.library.adapter.base.listener.OnItemClickListener {

    override
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the adapter holds only PostDto items.
        val dto = fragment.postAdapter.getItem(position) as PostDto
        // A pageStatus of 0 takes the draft path; any other value takes the detail path.
        if (fragment.pageStatus == 0) {
            // trySend does not suspend; if the channel cannot accept the event, it is dropped and
            // the failure result is ignored.
            fragment.intentChannel.trySend(PostEvent.EditDraftEvent(dto))
        } else {
            val intent = Intent(fragment.requireContext(), PostDetailActivity::class.java).apply {
                // The post is passed as a JSON string, and pageStatus goes along so the detail
                // screen knows which list it came from.
                putExtra("postIntent", JsonUtils.toJsonString(dto))
                putExtra("INTENT_POST_STATUS", fragment.pageStatus)
            }
            fragment.startActivity(intent)
        }
    }
}
