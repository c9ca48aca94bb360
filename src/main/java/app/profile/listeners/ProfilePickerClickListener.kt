/*
 * Click handler that opens the picker popup, wiring the storage choice to PickImageAction and the
 * camera choice to CameraPermissionCheckAction, both bound to the activity.
 */
package app.profile.listeners

import android.view.View
import com.dorverio.tt.ui.personal.profile.ProfileActivity
import com.dorverio.tt.ui.personal.profile.CameraPermissionCheckAction
import com.dorverio.tt.ui.personal.profile.PickImageAction
import com.dorverio.tt.ui.popup.PickerPopup

class ProfilePickerClickListener(private val activity: ProfileActivity) : View.OnClickListener {
	override fun onClick(v: View?) {
		PickerPopup.show(
			activity,
			onStorage = PickImageAction(activity),
			onCamera = CameraPermissionCheckAction(activity)
		)
	}
}
