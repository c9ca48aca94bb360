/*
 * Runs on each edit of the phone field: it hides the code error label, shows iv_delete only while
 * there is text, and enables bt_login only for a well-formed number.
 */
package app.login.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.jaldetra.common.widgets.MultiTextView
import com.google.android.material.button.MaterialButton
import com.blankj.utilcode.util.RegexUtils
import com.dorverio.tt.R
import com.dorverio.tt.ui.login.LoginActivity

class PhoneTextWatcher(private val activity: LoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (activity.findViewById<MultiTextView>(R.id.tv_code_err)
                ?.visibility == View.VISIBLE
        ) {
            (activity.findViewById<MultiTextView>(R.id.tv_code_err))?.visibility = View.INVISIBLE
        }
        // For example, typing the first digit shows iv_delete and deleting the last one hides it
        // again.
        if ((s?.length ?: 0) > 0) {
            (activity.findViewById<AppCompatImageView>(R.id.iv_delete))?.visibility = View.VISIBLE
        } else {
            (activity.findViewById<AppCompatImageView>(R.id.iv_delete))?.visibility = View.INVISIBLE
        }
        (activity.findViewById<MaterialButton>(R.id.bt_login))?.isEnabled =
            (s?.length ?: 0) == 11 && RegexUtils.isMobileSimple(s)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
