/*
 * Opens a reply popup for posting a top-level comment on the loaded recipe. After a successful
 * send, it asks commentVm to reload the first-level comments from the start, with true as the
 * first argument. Nothing happens while the recipe detail is still null.
 */
package app.recipe.detail

import android.view.View
import com.jaldetra.common.util.PopupUtils
import com.dorverio.tt.ui.comment.CommentViewModel
import com.dorverio.tt.ui.comment.ReplyPopup
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.constant.Constant
import com.lxj.xpopup.XPopup

/**
 * DetailActivity 发表评论按钮点击监听器
 */
internal class ReplyClickListener(
    private val activity: DetailActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.detailVm.detail.value?.let {
            val model = activity.commentVm
            // 发表评论成功回调
            val onSend: (Boolean) -> Unit = { isSuccess ->
                if (isSuccess) {
                    // 更新一级评论列表
                    activity.commentVm.queryComment(true, it.id ?: "", 2)
                }
            }
            // The popup opens the soft keyboard by itself. Each submitted text is sent through
            // sendComment as a recipe comment using the recipe id, and onSend receives whether the
            // send succeeded.
            PopupUtils.INSTANCE.show(
                "sendComment",
                XPopup.Builder(activity)
                    .autoOpenSoftInput(true)
                    .enableDrag(true)
                    .asCustom(ReplyPopup(activity) { content ->
                        CommentViewModel.sendComment(
                            model,
                            content,
                            it.id,
                            Constant.CONTENT_STATE_COMMENT,
                            Constant.OP_RECIPE,
                            "",
                            onSend
                        )
                    })
            )
        }
    }
}
