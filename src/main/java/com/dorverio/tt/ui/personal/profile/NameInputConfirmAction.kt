/*
 * Checks a nickname before saving it. Null or blank input gets a toast, and so does any name over
 * 10 characters (11 is rejected). Otherwise it calls viewModel.modifyName. The result is true in
 * every case.
 */
package com.dorverio.tt.ui.personal.profile

import app.util.ToastHelper


class NameInputConfirmAction(private val activity: ProfileActivity) : Function1<String?, Boolean> {
    override fun invoke(str: String?): Boolean {
        if (str.isNullOrBlank()) {
            ToastHelper.showToastText("输入不能为空")
        } else if (str.length > 10) {
            ToastHelper.showToastText("昵称不能超过10个字")
        } else {
            activity.viewModel.modifyName(str, hashMapOf<String, Any>("name" to str))
        }
        return true
    }

}
