/*
 * Handles taps on the feedback image grid. Only items whose type is 0 react. When
 * PermissionUtils.canRequest allows it, storage permission is requested, with
 * FeedbackActivity.OpenAlbumGallery as the result handler. Otherwise a NewAlterPopup is shown, and
 * its positive action is FeedbackActivity.OpenAlbumPermission.
 */
package app.feedback

import android.Manifest
import android.view.View
import app.util.StringResolver
import com.jaldetra.common.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity
import com.dorverio.tt.ui.popup.NewAlterPopup
import com.chad.library.adapter.base.listener.OnItemClickListener

class FeedbackAlbumClickListener(val activity: FeedbackActivity) : OnItemClickListener {

    /*=========================================================================================
     * 图片列表监听
     *=========================================================================================*/
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Type 1 items are the uploaded images whose links the submit listener joins, so tapping
        // them does nothing here.
        if (activity.items[position].type == 0) {
            if (PermissionUtils.canRequest(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.request(
                    activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    FeedbackActivity.OpenAlbumGallery(activity)
                )
            } else {
                // Reached when canRequest returns false; the popup's positive button hands control
                // to OpenAlbumPermission instead of requesting again.
                NewAlterPopup.show(
                    activity,
                    null,
                    StringResolver.getStringSafe(R.string.call_permission),
                    StringResolver.getStringSafe(R.string.text_authorization_go),
                    onPos = FeedbackActivity.OpenAlbumPermission(activity)
                )
            }
        }
    }

}
