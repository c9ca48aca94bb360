/*
 * Close tap: triggers action three on the popup's onBack callback if present, and dismisses the
 * popup regardless of the callback.
 */
package app.publish

import android.view.View
import com.dorverio.tt.ui.publish.PublishPopup

class PublishCloseClickListener(private val popup: PublishPopup) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (popup.onBack != null) {
            popup.onBack!!.onActionThree()
        }
        popup.dismiss()
    }

}
