/*
 * Shows a centered signature popup laid out from dialog_profile_sign, with an edit field prefilled
 * from content. Confirm sends the field's current text to the optional listener and dismisses, and
 * cancel only dismisses.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R

@SuppressLint("ViewConstructor")
class ProfileSignPop(
    context: Context,
    private val content: String,
    private val listener: OnChangeListener? = null
) :
    BaseCenterPopup(context) {

    interface OnChangeListener {
        fun onChange(value: String)
    }

    private fun initView() {
        findViewById<AppCompatEditText>(R.id.tv_sign_content)?.setText(content)
        findViewById<MultiButtonView>(R.id.tv_button_confirm).setOnClickListener {
            // Reading the field at click time passes on whatever the user typed, including an
            // empty string. Without a listener, confirm just closes the popup.
            listener?.onChange(findViewById<AppCompatEditText>(R.id.tv_sign_content).text.toString())
            dialog?.dismiss()
        }
        findViewById<MultiButtonView>(R.id.tv_btn_cancel).setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_profile_sign
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }


}
