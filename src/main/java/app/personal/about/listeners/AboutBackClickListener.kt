/*
 * Finishes the given AboutActivity on click, acting as the about screen's back button.
 */
package app.personal.about.listeners

import android.view.View
import com.dorverio.tt.ui.personal.about.AboutActivity

class AboutBackClickListener(private val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
