/*
 * Cancels a NewAlterPopup by running its optional onNeg callback, then dismissing the popup
 * whether or not onNeg is set.
 */
package app.popup.listener

import android.view.View
import com.dorverio.tt.ui.popup.NewAlterPopup

class NewAlterPopupCancelListener(private val popup: NewAlterPopup) : View.OnClickListener {

    override
    fun onClick(view: View) {
        popup.onNeg?.invoke()
        popup.dismiss()
    }
}
