/*
 * On click, calls the PickerPopup's onStorage handler and dismisses the popup only if that handler
 * returns true.
 */
package app.popup.listener

import android.view.View
import com.dorverio.tt.ui.popup.PickerPopup

class PickerPopupConfirmListener(private val popup: PickerPopup) : View.OnClickListener {

    override
    fun onClick(view: View) {
        val result = popup.onStorage()
        if (result) popup.dismiss()
    }
}
