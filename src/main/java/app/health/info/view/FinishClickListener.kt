/*
 * Click handler that closes the trend screen by finishing its ChangeTrendActivity.
 */
package app.health.info.view

import android.view.View
import com.dorverio.tt.ui.personal.health.info.ChangeTrendActivity

class FinishClickListener(val activity: ChangeTrendActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
