/*
 * Closes the InputPopup on click without reading the input or running any callback.
 */
package app.popup.listener

import android.view.View
import com.dorverio.tt.ui.popup.InputPopup

class InputPopupDismissListener(private val popup: InputPopup) : View.OnClickListener {

    override
    fun onClick(view: View) {
        popup.dismiss()
    }
}
