/*
 * Confirms a NewAlterPopup2 by running its optional onPos callback, then always dismissing it.
 */
package app.popup.listener

import android.view.View
import com.dorverio.tt.ui.popup.NewAlterPopup2

class NewAlterPopup2ConfirmListener(private val popup: NewAlterPopup2) : View.OnClickListener {

    override
    fun onClick(view: View) {
        // The callback runs before dismiss, so it still sees the open popup.
        popup.onPos?.invoke()
        popup.dismiss()
    }
}
