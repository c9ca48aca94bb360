/*
 * Hides the tv_code_err label as soon as the watched field holds text; only onTextChanged does any
 * work.
 */
package app.login.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.login.LoginActivity

class CodeErrorTextWatcher(private val activity: LoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Acts only when the text is non-empty and the label is VISIBLE; INVISIBLE keeps the
        // label's layout space, and clearing the field leaves the label as it is.
        if ((s?.length ?: 0) != 0 && activity.findViewById<MultiTextView>(R.id.tv_code_err)
                ?.visibility == View.VISIBLE
        ) {
            (activity.findViewById<MultiTextView>(R.id.tv_code_err))?.visibility = View.INVISIBLE
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
