/*
 * Handles the confirm tap of an InputPopup by passing the typed text to the popup's onPos check
 * and closing the popup only when that check returns true.
 */
package app.popup.listener

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.dorverio.tt.R
import com.dorverio.tt.ui.popup.InputPopup

class InputPopupConfirmListener(private val popup: InputPopup) : View.OnClickListener {

    override
    fun onClick(view: View) {
        val onPos = popup.onPos
        // A missing field or null text becomes an empty string; a null onPos makes checkResult
        // null, so the popup stays open.
        val checkResult = onPos?.invoke(popup.findViewById<AppCompatEditText>(R.id.et_input)?.text?.toString().orEmpty())
        if (checkResult == true) {
            popup.dismiss()
        }
    }
}
