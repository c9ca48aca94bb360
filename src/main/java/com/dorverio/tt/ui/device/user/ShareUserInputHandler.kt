/*
 * Invoked with an optional string. Any non-empty value only shows an input_error toast, while null
 * or empty input runs the action for the current role.
 */
package com.dorverio.tt.ui.device.user

import app.popup.PopupDialogs
import app.util.StringResolver
import app.util.ToastHelper
import com.dorverio.tt.R

class ShareUserInputHandler(private val activity: DeviceUserActivity) : (String?) -> Unit {
    override fun invoke(input: String?) {
        if (input == null || input.isEmpty()) {
            // The device is assigned first because getDeviceShareToken takes no argument. Its
            // result reaches the activity through the shareToken observer. Non-owners must confirm
            // an alert before removal.
            if (activity.mAdapter.isOwner) {
                activity.shareViewModel.device = activity.mDevice
                activity.shareViewModel.getDeviceShareToken()
            } else {
                PopupDialogs.showAlertPopup(activity,
                    title = StringResolver.getStringSafe(R.string.warm_reminder),
                    content = StringResolver.getStringSafe(R.string.device_user_del_content),
                    posText = StringResolver.getStringSafe(R.string.confirm),
                    callback = RemoveDeviceUserCallback(activity))
            }
        } else {
            ToastHelper.showToastRes(R.string.input_error)
        }
    }
}
