package app.post.detail.mvi

import app.mvi.State
import com.dorverio.worklibrary.bean.dto.PostDetailDto

/**
 * postDto defaults to null, meaning no post detail is held.
 */
data class PostDetailState(val postDto: PostDetailDto? = null): State
