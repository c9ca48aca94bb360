/*
 * Starts UpdateInfoActivity when clicked, without finishing AboutActivity, so AboutActivity stays
 * in the back stack and back returns to it.
 */
package app.personal.about.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.about.AboutActivity
import com.dorverio.tt.ui.personal.about.UpdateInfoActivity

class AboutUpdateClickListener(private val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, UpdateInfoActivity::class.java))
    }
}
