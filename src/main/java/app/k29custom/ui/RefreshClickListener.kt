/*
 * A click sends RefreshAction to the activity's intents channel, the same intent a pull-to-refresh
 * gesture sends.
 */
package app.k29custom.ui

import android.view.View
import com.dorverio.tt.ui.k29.custom.K29CustomActivity

class RefreshClickListener(private val activity: K29CustomActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.intents.trySend(K29CustomAction.RefreshAction)
    }
}
