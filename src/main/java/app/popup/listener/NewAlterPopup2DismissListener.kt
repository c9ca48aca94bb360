/*
 * Closes the NewAlterPopup2 on click without running its onPos callback.
 */
package app.popup.listener

import android.view.View
import com.dorverio.tt.ui.popup.NewAlterPopup2

class NewAlterPopup2DismissListener(private val popup: NewAlterPopup2) : View.OnClickListener {

    override
    fun onClick(view: View) {
        popup.dismiss()
    }
}
