package app.tts

import com.dorverio.worklibrary.bean.dto.CommentDto
import com.jidcoo.android.widget.commentview.model.AbstractCommentModel

/**
 * The post detail's comments as the CommentView lists them. The detail loads all of a post's
 * comments in one request, so they form a single page: current and total page are 1, and the next
 * page is the current one (there is none after it).
 */
class CommentPageData(comments: List<CommentDto> = emptyList()) : AbstractCommentModel(comments) {

    /**
     * The listed comments themselves, so a change made here (a like, a removed reply) shows on the
     * next redraw of the view.
     */
    @Suppress("UNCHECKED_CAST")
    val value: MutableList<CommentDto>
        get() = comments as MutableList<CommentDto>

    override fun getCurrentPage() = 1

    override fun getTotalPages() = 1

    override fun getNextPage() = currentPage
}
