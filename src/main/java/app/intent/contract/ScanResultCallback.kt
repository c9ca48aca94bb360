/*
 * Handles the result of the scan activity. The scanned text is first tried as Base64-encoded JSON
 * of a SurveysBean, and a non-blank id opens the questionnaire. Any other text goes to device
 * binding through the activity's DeviceViewModel. Codes that cannot be parsed and failed bind
 * attempts end in a toast.
 */
package app.intent.contract

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.popup.WeChatShare
import app.util.JsonUtils
import app.util.LogUtil
import app.util.ToastHelper
import com.king.zxing.CameraScan
import com.dorverio.tt.R
import com.dorverio.tt.ui.intent.K28Activity
import com.dorverio.tt.ui.intent.BindDeviceCallback
import com.dorverio.tt.ui.web.CustomActivity
import com.dorverio.tt.viewmodel.DeviceViewModel
import com.dorverio.worklibrary.bean.SurveysBean
import sdk.config.AppContextHolder

/**
 * 扫一扫回调
 */
class ScanResultCallback(val activity: K28Activity) :
    ActivityResultCallback<ActivityResult> {
    /**
     * 处理扫码结果：能解析出问卷 id 时打开问卷，否则按设备二维码绑定
     */
    override fun onActivityResult(result: ActivityResult) {
        // A cancelled scan, or a result without an Intent, is ignored with no feedback.
        result.takeIf { it.resultCode == Activity.RESULT_OK && it.data != null }
            ?.run {
                // A null parse result becomes an empty string, so the later contains and parse
                // calls get non-null input.
                var scanResult = CameraScan.parseScanResult(this.data) ?: ""

                // Text containing "&uuid=" skips the survey attempt and goes straight to device
                // binding.
                if (!scanResult.contains("&uuid=")) {
                    val decodeText = AppContextHolder.base64Decode(scanResult).toString(Charsets.UTF_8)
                    Log.d("LogX", "scanActivity base64Decode $decodeText")
                    val surveyBean = JsonUtils.parseObject(decodeText, SurveysBean::class.java)
                    val id = surveyBean?.id

                    // A missing or blank id falls through to binding, so a failed survey parse is
                    // not an error by itself.
                    if (!id.isNullOrBlank()) {
                        surveyBean?.id?.let { surveyId -> CustomActivity.openQuestionnaire(surveyId, activity) }
                        // This non-local return exits onActivityResult itself, not just the run
                        // block, so binding is skipped.
                        return
                    }
                }
                try {
                    val splitArray = WeChatShare.parseScanResult(scanResult)
                    if (splitArray != null) {
                        // Only the first parsed element is bound, and the outcome is reported
                        // through BindDeviceCallback.
                        activity.deviceViewModel.bindDevice(
                                splitArray[0],
                                BindDeviceCallback(activity)
                        )
                    } else {
                        // An unrecognised code shows the raw scanned text as a toast.
                        ToastHelper.showToastText("$scanResult")
                    }
                } catch (e: Exception) {
                    // Any exception from parsing or the bind call is logged and replaced by a
                    // generic QR-code error toast.
                    LogUtil.logError("绑定设备出错：${e.message ?: ""}")
                    ToastHelper.showToastRes(R.string.toast_check_qrcode_error)
                }
            }
    }

}
