/*
 * Takes an optional string for the row at position. Null or empty input opens a
 * child_user_del_content alert, whose confirm removes that row's member. Any non-empty input only
 * shows an input_error toast.
 */
package com.dorverio.tt.ui.device.user

import app.popup.PopupDialogs
import app.util.StringResolver
import app.util.ToastHelper
import com.dorverio.tt.R

class RemoveUserInputHandler(private val activity: DeviceUserActivity, private val position: Int) : (String?) -> Unit {
    override fun invoke(input: String?) {
        if (input == null || input.isEmpty()) {
            PopupDialogs.showAlertPopup(
                activity,
                title = StringResolver.getStringSafe(R.string.warm_reminder),
                content = StringResolver.getStringSafe(R.string.child_user_del_content),
                posText = StringResolver.getStringSafe(R.string.confirm),
                callback = RemoveGroupUserCallback(activity, position)
            )
        } else {
            ToastHelper.showToastRes(R.string.input_error)
        }
    }
}
