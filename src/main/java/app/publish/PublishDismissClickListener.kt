/*
 * Closes the popup without notifying its onBack callback, unlike the other publish buttons.
 */
package app.publish

import android.view.View
import com.dorverio.tt.ui.publish.PublishPopup

class PublishDismissClickListener(private val popup: PublishPopup) : View.OnClickListener {

    override fun onClick(v: View?) {
        popup.dismiss()
    }

}
