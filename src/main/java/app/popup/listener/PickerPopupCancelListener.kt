/*
 * On click, calls the PickerPopup's onCamera handler and dismisses the popup only if that handler
 * returns true.
 */
package app.popup.listener

import android.view.View
import com.dorverio.tt.ui.popup.PickerPopup

class PickerPopupCancelListener(private val popup: PickerPopup) : View.OnClickListener {

    override
    fun onClick(view: View) {
        val result = popup.onCamera()
        if (result) popup.dismiss()
    }
}
