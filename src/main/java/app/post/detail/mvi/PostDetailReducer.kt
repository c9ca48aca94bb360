/*
 * Reducers map one PostDetailState to the next: ResetReducer returns the given state unchanged,
 * while UpdatePostReducer swaps in its dto.
 */
package app.post.detail.mvi

import com.dorverio.worklibrary.bean.dto.PostDetailDto

interface PostDetailReducer {
    fun reduce(state: PostDetailState): PostDetailState

    object ResetReducer: PostDetailReducer {
        override fun reduce(state: PostDetailState): PostDetailState {
            return state
        }
    }
    data class UpdatePostReducer(val dto: PostDetailDto?): PostDetailReducer {
        override fun reduce(state: PostDetailState): PostDetailState {
            // A null dto clears the post from the state.
            return state.copy(postDto = dto)
        }
    }
}
