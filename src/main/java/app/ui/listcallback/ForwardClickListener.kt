/*
 * Forwards any click on the attached view to the listener's onRefresh.
 */
package app.ui.listcallback

import android.view.View

class ForwardClickListener(val callback: FeastListener) :
    View.OnClickListener {

    override fun onClick(view: View) {
        callback.onRefresh()
    }
}
