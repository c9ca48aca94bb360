/*
 * On click, empties the et_login_phone field; the safe call skips the reset when the layout has no
 * view with that id.
 */
package app.login.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.dorverio.tt.R
import com.dorverio.tt.ui.login.LoginActivity

class ClearPhoneClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<AppCompatEditText>(R.id.et_login_phone)?.setText("")
    }
}
