/*
 * Click handler that closes the health info screen by finishing its HealthInfoActivity.
 */
package app.health.info.view

import android.view.View
import com.dorverio.tt.ui.personal.health.info.HealthInfoActivity

class CloseHealthInfoClickListener(val activity: HealthInfoActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
