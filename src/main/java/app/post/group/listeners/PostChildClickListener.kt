/*
 * Routes taps on child views of a post row: the like view toggles the like through the view model,
 * and any other child opens the post detail screen.
 */
package app.post.group.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.util.JsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.R
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.tt.ui.post.group.PostGroupFragment
import com.dorverio.tt.ui.post.group.PostLikeListener
import com.dorverio.worklibrary.bean.dto.PostDto

class PostChildClickListener(private val fragment: PostGroupFragment) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.apply {
            when (view.id) {
                R.id.view_like -> {
                    // The cast throws if the item at this position is not a PostDto.
                    val postDto = (postAdapter.getItem(position)) as PostDto
                    val func = PostLikeListener(postDto, fragment, position)
                    // The flag sent is the current like state, 1 when already liked and 0
                    // otherwise; PostLikeListener receives the DTO, the fragment and the row
                    // position as the callback.
                    viewModel.toggleLike(postDto, if (postDto.isLike) 1 else 0, func)
                }
                else -> {
                    val post = (postAdapter.getItem(position))
                    val intent = Intent(requireContext(), PostDetailActivity::class.java)
                    // The post travels as a JSON string, and INTENT_POST_STATUS is fixed at 3
                    // here.
                    intent.putExtra("postIntent", JsonUtils.toJsonString(post))
                    intent.putExtra("INTENT_POST_STATUS", 3)
                    startActivity(intent)
                }
            }
        }
    }
}
