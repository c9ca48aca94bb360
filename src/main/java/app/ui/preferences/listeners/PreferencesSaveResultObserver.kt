/*
 * Reacts to the save result: true shows one toast, runs beforeFinish and closes the screen, while
 * false shows a different toast and keeps the screen open.
 */
package app.ui.preferences.listeners

import androidx.lifecycle.Observer
import app.util.ToastHelper
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity

class PreferencesSaveResultObserver(
        private val activity: PreferencesActivity
) : Observer<Any> {
    override fun onChanged(t: Any?) {
        //更新成功
        if (t as Boolean) {
            ToastHelper.showToastRes(2131886667)
            activity.beforeFinish()
            activity.finish()
        } else {
            ToastHelper.showToastRes(2131886666)
        }
    }
}
