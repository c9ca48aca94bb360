/*
 * Asks the user to confirm withdrawing a post's application, noting it will be kept in drafts.
 * Confirming runs the activity's RevokePostAction for the post given at construction; no negative
 * label is passed.
 */
package app.post.detail.mvi

import android.view.View
import com.dorverio.tt.ui.popup.NewAlterPopup2
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.worklibrary.bean.dto.PostDto

internal class RevokePostClickListener(private val activity: PostDetailActivity, val post: PostDto) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        NewAlterPopup2.show(
            activity,
            title = "撤销申请",
            content = "您要撤销此话题的申请吗？\n撤销后话题将保存在草稿箱中",
            posText = "确认",
            onPos = activity.RevokePostAction(post),
        )
    }
}
