/*
 * Shows a delete-topic confirmation popup with confirm and cancel buttons when clicked; the
 * positive callback is an action object created by the activity.
 */
package app.post.detail.mvi

import android.view.View
import com.dorverio.tt.ui.popup.NewAlterPopup2
import com.dorverio.tt.ui.post.detail.PostDetailActivity

internal class DeletePostClickListener(private val activity: PostDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        NewAlterPopup2.show(
            activity,
            title = "删除",
            content = "您要删除此话题吗？",
            posText = "确定",
            negText = "取消",
            onPos = activity.BackClickAction(),
        )
    }
}
