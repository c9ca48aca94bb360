/*
 * Error handler for login requests: logs the exception message at debug level under the doLogin
 * tag, then shows the generic login-failure toast.
 */
package com.dorverio.tt.ui.login

import android.util.Log
import app.util.LogUtil
import app.util.ToastHelper
import com.jaldetra.common.bean.CodeException
import com.dorverio.tt.R

class DoLoginError : (CodeException) -> Unit{
    override fun invoke(it: CodeException) {
        LogUtil.log(Log.DEBUG, "doLogin", "error= ${it.message}")
        ToastHelper.showToastRes(R.string.login_fail)
    }

}
