/*
 * Closes the PickerPopup on click without calling either of its handlers.
 */
package app.popup.listener

import android.view.View
import com.dorverio.tt.ui.popup.PickerPopup

class PickerPopupDismissListener(private val popup: PickerPopup) : View.OnClickListener {

    override
    fun onClick(view: View) {
        popup.dismiss()
    }
}
