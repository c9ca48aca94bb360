/*
 * Finishes the given MyCollectActivity on click, acting as its back button.
 */
package app.personal.collect.listeners

import android.view.View
import com.dorverio.tt.ui.personal.collect.MyCollectActivity

class CollectBackClickListener(private val activity: MyCollectActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
