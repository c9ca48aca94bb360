/*
 * Handles the scanner result for the device manager screen. A successful scan either opens a
 * questionnaire or binds a device. A code without "&uuid=" is first tried as Base64-encoded JSON
 * for a SurveysBean; a non-blank id opens that questionnaire and stops. Otherwise WeChatShare
 * parses the code, and its first element goes as the sn to bindDevice, with the activity's
 * ScanActivityCallback.
 */
package app.device.listeners

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.JsonUtils
import app.util.LogUtil
import app.util.ToastHelper
import com.king.zxing.CameraScan
import com.dorverio.tt.R
import com.dorverio.tt.ui.device.DeviceManagerActivity
import com.dorverio.tt.ui.web.CustomActivity
import com.dorverio.tt.viewmodel.DeviceViewModel
import com.dorverio.worklibrary.bean.SurveysBean
import sdk.config.AppContextHolder
import app.popup.WeChatShare

class ScanResultCallback(private val activity: DeviceManagerActivity): ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        result as ActivityResult
        // Cancelled scans and results without data are ignored.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // A missing scan result becomes an empty string rather than null.
            val scanCode: String = CameraScan.parseScanResult(result.data) ?: ""

            if (!scanCode.contains("&uuid=")) {
                val base64Decode = AppContextHolder.base64Decode(scanCode)
                val base64DecodeStr = String(base64Decode, Charsets.UTF_8)
                Log.d("LogX", "scanActivity base64Decode $base64DecodeStr")
                val surveysBean = JsonUtils.parseObject<SurveysBean>(base64DecodeStr, SurveysBean::class.java)
                // If the parse fails or the id is blank, control falls through to the binding path
                // below.
                if (surveysBean?.id.isNullOrBlank().not()) {
                    // 跳转到对应的问卷
                    surveysBean?.id?.let { CustomActivity.openQuestionnaire(it, activity) }
                    return
                }
            }
            try {
                val strs = WeChatShare.parseScanResult(scanCode)
                if (null != strs) {
                    val sn: String = strs[0]
                    // 扫码绑定
                    activity.deviceModel.bindDevice(
                        sn,
                        activity.ScanActivityCallback()
                    )
                } else {
                    // A code that WeChatShare cannot parse is shown to the user as-is.
                    ToastHelper.showToastText(scanCode)
                }
            } catch (e: Exception) {
                // An exception while parsing the code or starting the bind is logged, and the user
                // sees the generic scan error toast.
                LogUtil.error("绑定设备出错：${e.message ?: ""}")
                ToastHelper.showToastRes(R.string.scan_error)
            }
        }
    }

}
