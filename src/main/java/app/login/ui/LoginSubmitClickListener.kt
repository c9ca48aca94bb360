/*
 * On login click, reads the phone and code fields, checks them in order, and starts the login
 * request only when all checks pass.
 */
package app.login.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.RegexUtils
import app.util.ToastHelper
import com.jaldetra.common.http.HttpRequest
import com.dorverio.tt.R
import com.dorverio.tt.ui.login.DoLoginError
import com.dorverio.tt.ui.login.LoginActivity

class LoginSubmitClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.apply {
            // If the view is missing, ?.text is null and toString() gives the text "null", which
            // passes the empty check and then fails the mobile check.
            val phone = activity.findViewById<AppCompatEditText>(R.id.et_login_phone)?.text.toString()
            val code = activity.findViewById<AppCompatEditText>(R.id.et_login_code)?.text.toString()
            // Nothing happens unless isAgreed() is true; the checks then run in order, so only the
            // first failing one shows its toast.
            if (isAgreed()) {
                if (phone.isEmpty()) {
                    ToastHelper.showToastRes(2131886763)
                } else if (!RegexUtils.isMobileSimple(phone)) {
                    ToastHelper.showToastRes(2131886757)
                } else if (code.isEmpty()) {
                    ToastHelper.showToastRes(2131886761)
                } else {
                    // The request runs in viewModelScope, so it is cancelled when the view model
                    // is cleared. doLogin saves the session and opens the next page; a failure
                    // gets DoLoginError's toast.
                    HttpRequest.doRequest(viewModelScope,
                        request = {
                            doLogin(phone, code, activity)
                        },
                        error = DoLoginError())
                }
            }
        }
    }
}
