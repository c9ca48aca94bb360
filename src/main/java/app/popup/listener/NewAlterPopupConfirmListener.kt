/*
 * Confirms a NewAlterPopup by running its optional onPos callback, then dismissing the popup
 * whether or not onPos is set.
 */
package app.popup.listener

import android.view.View
import com.dorverio.tt.ui.popup.NewAlterPopup

class NewAlterPopupConfirmListener(private val popup: NewAlterPopup) : View.OnClickListener {

    override
    fun onClick(view: View) {
        popup.onPos?.invoke()
        popup.dismiss()
    }
}
