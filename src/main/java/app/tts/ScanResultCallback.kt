/*
 * Processes the scanner's result. A code without "&uuid=" is first tried as a base64 JSON
 * questionnaire. Anything that is not a questionnaire goes to device binding, or is shown as text
 * when it cannot be parsed.
 */
package app.tts

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.popup.WeChatShare
import app.util.JsonUtils
import app.util.LogUtil
import app.util.ToastHelper
import com.king.zxing.CameraScan
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import com.dorverio.tt.ScanActivityResultAction
import com.dorverio.tt.ui.web.CustomActivity
import com.dorverio.worklibrary.bean.SurveysBean
import sdk.config.AppContextHolder

/**
 * Scan result callback
 */
class ScanResultCallback(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A cancelled scan, or one that returns no data, is ignored.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val scanResult = CameraScan.parseScanResult(result.data) ?: ""
            // If the decoded JSON has a blank or missing id, control falls through to the binding
            // path below.
            if (!scanResult.contains("&uuid=")) {
                val decodeStr = String(AppContextHolder.base64Decode(scanResult))
                Log.d("LogX", "scanActivity base64Decode $decodeStr")
                val surveysBean = JsonUtils.parseObject(decodeStr, SurveysBean::class.java)
                if (!surveysBean?.id.isNullOrBlank()) {
                    CustomActivity.openQuestionnaire(surveysBean?.id ?: return, activity)
                    return
                }
            }

            try {
                // A null result means the code is not bindable, so its raw text is toasted.
                // Otherwise the first element is passed to bindDevice.
                val strArr = WeChatShare.parseScanResult(scanResult)
                if (strArr != null) {
                    activity.deviceViewModel.bindDevice(
                        strArr[0],
                        ScanActivityResultAction(activity)
                    )
                } else {
                    ToastHelper.showToastText(scanResult)
                }
            } catch (e: Exception) {
                // Any exception from parsing or starting the bind is logged and reported with a
                // bind-failed toast.
                LogUtil.logError("绑定设备出错：${e.message ?: ""}")
                ToastHelper.showToastRes(R.string.device_bind_failed)
            }
        }
    }
}
