/*
 * Drives the login screen's code-resend timer, pushing the remaining whole seconds into the
 * model's countDown and restoring 300 when it finishes.
 */
package com.dorverio.tt.ui.login

import android.annotation.SuppressLint
import android.os.CountDownTimer

// 验证码倒计时：60 秒，每秒更新一次剩余秒数
class CodeCountDown(private val model: LoginViewModel) :
    CountDownTimer(60000L, 1000) {
    override fun onFinish() {
        model.countDown.value = 300
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        model.countDown.value = (millisUntilFinished / 1000).toInt()
    }
}
