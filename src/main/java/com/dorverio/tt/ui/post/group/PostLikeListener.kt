/*
 * Applies a like toggle to one post by setting its flag, moving likeNum by one, and redrawing that
 * row.
 */
package com.dorverio.tt.ui.post.group

import com.dorverio.worklibrary.bean.dto.PostDto

class PostLikeListener(
  private val postDto: PostDto,
  private val fragment: PostGroupFragment,
  private val position: Int
) : (Boolean) -> Unit {
  override fun invoke(isLiked: Boolean) {
    postDto.isLike = isLiked
    if (isLiked) {
      postDto.likeNum = postDto.likeNum + 1
    } else {
      postDto.likeNum = postDto.likeNum - 1
    }
    fragment.postAdapter.notifyItemChanged(position)
  }
}
