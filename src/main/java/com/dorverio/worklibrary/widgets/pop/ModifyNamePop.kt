/*
 * Shows a centered popup with an edit field prefilled from content. Confirm passes the field's
 * current text to the optional listener and dismisses, while cancel dismisses without a callback.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R

@SuppressLint("ViewConstructor")
class ModifyNamePop(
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
            // The text is read at click time, so it reflects the user's edits, and an empty field
            // is passed on as an empty string. With no listener, the popup only closes.
            listener?.onChange(findViewById<AppCompatEditText>(R.id.tv_sign_content).text.toString())
            dialog?.dismiss()
        }
        findViewById<MultiButtonView>(R.id.tv_btn_cancel).setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_modify_name
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }


}
