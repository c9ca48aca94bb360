/*
 * Error handler that toasts the exception's message when present and otherwise does nothing.
 */
package com.dorverio.worklibrary.util

import app.util.ToastHelper
import com.jaldetra.common.bean.CodeException

object ShareRecipeError:(CodeException)->Unit {
    override fun invoke(it: CodeException) {
        it.msg?.let { msg ->
            ToastHelper.showToastText(msg)
        }
    }
}
