package app.profile.listeners

import android.view.View
import com.dorverio.tt.ui.personal.profile.ProfileActivity
import com.dorverio.tt.ui.personal.profile.ProfilePickerOnCamera
import com.dorverio.tt.ui.personal.profile.ProfilePickerOnStorage
import com.dorverio.tt.ui.popup.PickerPopup

class ProfilePickerClickListener(private val activity: ProfileActivity) : View.OnClickListener {
	override fun onClick(v: View?) {
		// Each click builds fresh storage and camera handlers bound to this activity before
		// showing the picker.
		PickerPopup.show(
			activity,
			onStorage = ProfilePickerOnStorage(activity),
			onCamera = ProfilePickerOnCamera(activity)
		)
	}
}
