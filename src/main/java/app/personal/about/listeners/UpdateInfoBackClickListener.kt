/*
 * Finishes the given UpdateInfoActivity on click, returning to whatever screen started it.
 */
package app.personal.about.listeners

import android.view.View
import com.dorverio.tt.ui.personal.about.UpdateInfoActivity

class UpdateInfoBackClickListener(private val activity: UpdateInfoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
