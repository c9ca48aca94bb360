/*
 * Shows a centered popup that displays recipeCode in its text view and closes when the confirm
 * text is pressed, with no callback to the caller.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.jaldetra.common.widgets.MultiTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.R

@SuppressLint("ViewConstructor")
class RecipeCodePop(
    context: Context,
    private val recipeCode: String
) :
    BaseCenterPopup(context) {

    private fun initView() {
        // The code goes through AppUtils.showText instead of being set directly; nothing happens if
        // tv_code is absent.
        findViewById<AppCompatTextView>(R.id.tv_code)?.let { AppUtils.showText(it, recipeCode) }
        // Pressing it only dismisses, so the caller gets no result from this popup.
        findViewById<MultiTextView>(R.id.btn_alert_sure)?.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_recipe_code
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }


}
