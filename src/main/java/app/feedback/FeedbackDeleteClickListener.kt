/*
 * Handles child clicks in the feedback image list. A tap on the delete icon opens a confirmation
 * popup, and the FeedbackDeleteConfirmListener built with the tapped position later removes that
 * item.
 */
package app.feedback

import android.view.View
import app.popup.PopupDialogs
import app.util.StringResolver
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity

class FeedbackDeleteClickListener(val activity: FeedbackActivity) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Other child views in the same row are ignored; only the iv_img_delete id opens the
        // popup.
        if (view.id == R.id.iv_img_delete) {
            PopupDialogs.showAlertPopup(
                activity,
                title = StringResolver.getStringSafe(R.string.item_delete),
                content = StringResolver.getStringSafe(R.string.delete_tip),
                negText = StringResolver.getStringSafe(R.string.confirm),
                callback = FeedbackDeleteConfirmListener(activity, position)
            )
        }
    }
}
