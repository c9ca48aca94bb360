/*
 * Switches the login form between its two states as the observed WeChat user changes.
 */
package app.login.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.jaldetra.common.widgets.MultiTextView
import com.google.android.material.button.MaterialButton
import com.dorverio.tt.R
import com.dorverio.tt.ui.login.LoginActivity
import com.dorverio.worklibrary.bean.WxUser

class WxUserObserver(private val activity: LoginActivity) :
    Observer<WxUser?> {
    override fun onChanged(user: WxUser?) {
        // With no user, the code field is cleared, bt_wx_login is shown and tv_wx_hint hidden;
        // with a user, the button is hidden and the hint shown. Exactly one of the two views is
        // visible after each change.
        if (user == null) {
            activity.findViewById<AppCompatEditText>(R.id.et_login_code).setText("")
            (activity.findViewById<MaterialButton>(R.id.bt_wx_login))?.visibility = View.VISIBLE
            (activity.findViewById<MultiTextView>(R.id.tv_wx_hint))?.visibility = View.INVISIBLE
        } else {
            (activity.findViewById<MaterialButton>(R.id.bt_wx_login))?.visibility = View.INVISIBLE
            (activity.findViewById<MultiTextView>(R.id.tv_wx_hint))?.visibility = View.VISIBLE
        }
    }
}
