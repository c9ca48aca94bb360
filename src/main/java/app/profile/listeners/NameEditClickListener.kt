/*
 * Click handler that builds an input popup prefilled with the current user name, using
 * NameInputConfirmAction bound to the activity as its confirm callback. It then passes the popup
 * to PopupUtils.show along with the string "input".
 */
package app.profile.listeners

import android.view.View
import app.util.StringResolver
import com.lxj.xpopup.core.PopupInfo
import com.jaldetra.common.util.PopupUtils
import com.dorverio.tt.ui.personal.profile.ProfileActivity
import com.dorverio.tt.ui.personal.profile.NameInputConfirmAction
import com.dorverio.tt.ui.popup.InputPopup
import com.lxj.xpopup.core.BasePopupView

class NameEditClickListener(private val activity: ProfileActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		// This is null when the activity has no user info, and the popup then gets a null name.
		val name = activity.userInfo?.name
		val callback = NameInputConfirmAction(activity)
		val right = StringResolver.getStringSafe(2131886436)
		val left = StringResolver.getStringSafe(2131886434)
		// popup can't be dismissed by back press or outside touch and isn't destroyed on dismiss
		val popupInfo = PopupInfo()
		popupInfo.isDismissOnBackPressed = false
		popupInfo.isDismissOnTouchOutside = false
		popupInfo.isDestroyOnDismiss = false
		val popupView: BasePopupView = InputPopup(activity, name, "输入昵称", right, left, callback)
		popupView.popupInfo = popupInfo
		PopupUtils.show(
			"input",
			popupView)
	}
}
