/*
 * Handles a failed verification-code request by toasting the server message, if any, and
 * cancelling the countdown timer held by the model.
 */
package com.dorverio.tt.ui.login

import app.util.ToastHelper
import com.jaldetra.common.bean.CodeException

class GetPhoneCodeError(private val model: LoginViewModel):(CodeException) -> Unit{
    override fun invoke(it: CodeException) {
        it.msg?.let {
            ToastHelper.showToastText(it)
        }
        model.countDownLazy.value.cancel() //取消倒计时
    }

}
