/*
 * Error handler for device-join requests: toasts the exception's message, and shows nothing when
 * it is null.
 */
package com.dorverio.tt.base

import app.util.ToastHelper
import com.jaldetra.common.bean.CodeException

object JoinDeviceOpErrorCallback : Function1<CodeException, Unit> {

    override fun invoke(it: CodeException) {

        val msg = it.msg
        if (msg != null) {
            ToastHelper.showToastText(msg)
        }

    }
}
