/*
 * Holds the post detail screen's state, one nullable post detail that is null by default.
 */
package app.post.detail.mvi

import app.mvi.ViewState
import com.dorverio.worklibrary.bean.dto.PostDetailDto

data class PostDetailState(val postDto: PostDetailDto? = null): ViewState
