/*
 * Shows each countdown value on the tv_get_code view, switching the view between enabled and
 * disabled.
 */
package app.login.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.util.StringResolver
import com.dorverio.tt.R
import com.dorverio.tt.ui.login.LoginActivity

class CountdownObserver(private val activity: LoginActivity) : Observer<Int>{
    override fun onChanged(integer: Int) {
        // A value above 100 counts as the countdown being over: the view is enabled and shows a
        // string resource. For example, 101 enables it, while 59 disables it and shows 剩余59秒 (59
        // seconds left).
        if (integer > 100) {
            (activity.findViewById<AppCompatTextView>(R.id.tv_get_code))?.isEnabled = true
            (activity.findViewById<AppCompatTextView>(R.id.tv_get_code))?.text =
                StringResolver.getStringSafe(2131886440)
        } else {
            (activity.findViewById<AppCompatTextView>(R.id.tv_get_code))?.isEnabled = false
            (activity.findViewById<AppCompatTextView>(R.id.tv_get_code))?.text =
                "剩余$integer" + "秒"
        }
    }
}
