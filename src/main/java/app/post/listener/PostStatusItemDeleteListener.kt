/*
 * Handles a child-view click on a post row by opening a NewAlterPopup2 confirmation dialog; the
 * delete intent is sent only if the user confirms.
 */
package app.post.listener

import com.dorverio.worklibrary.bean.dto.PostDto
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.popup.NewAlterPopup2
import com.dorverio.tt.ui.post.create.PostStatusFragment

class PostStatusItemDeleteListener(private val fragment: PostStatusFragment) : com.chad.library.adapter.base.listener.OnItemChildClickListener {

    override
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is read now and captured by the lambda, so the delete targets the post at the
        // position where the tap happened.
        val dto = fragment.postAdapter.getItem(position) as PostDto
        NewAlterPopup2.show(
            fragment.context,
            title = "删除",
            content = "您要删除此话题吗？",
            posText = "确认",
            onPos = { fragment.intentChannel.trySend(PostEvent.DeletePostEvent(dto)) }
        )
    }
}
