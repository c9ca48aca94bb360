/*
 * Handles the result of a scan screen launched for K29Activity; a result that is not RESULT_OK, or
 * has no data, is ignored. Text without "&uuid=" is first base64-decoded and parsed as SurveysBean
 * JSON, and a non-blank id opens the questionnaire and stops there. Any other text goes to
 * WeChatShare.parseScanResult: when it returns values, the first is bound through the activity's
 * deviceViewModel; when it returns null, the text is shown as a toast. An exception in that step
 * logs the message and shows the bind-failure toast.
 */
package app.k29.state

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
import com.dorverio.tt.ui.category.K29Activity
import com.dorverio.tt.ui.web.CustomActivity
import com.dorverio.worklibrary.bean.SurveysBean
import sdk.config.AppContextHolder

class ScanResultCallback(val activity: K29Activity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult?) {
        val activityResult = result as ActivityResult
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (activityResult.data != null) {
                var text = CameraScan.parseScanResult(activityResult.data)
                // A missing scan text becomes an empty string, which lacks "&uuid=" and so still
                // takes the base64 path.
                if (text == null) {
                    text = ""
                }
                val doubleDecodeText=text
                // Text containing "&uuid=" skips survey decoding and goes straight to device
                // binding.
                if( !text.contains("&uuid=")) {
                    val realText=
                        AppContextHolder.base64Decode(doubleDecodeText).toString(Charsets.UTF_8)
                    Log.d("LogX", "scanActivity base64Decode $realText")

                    val surveysBean =
                        JsonUtils.parseObject(realText, SurveysBean::class.java)
                    // 问卷二维码：打开问卷页面；否则按设备二维码继续处理
                    if (!surveysBean?.id.isNullOrBlank()){
                        // The elvis return only guards the smart cast; the blank check above has
                        // already ensured an id.
                        val id = surveysBean?.id ?: return
                        CustomActivity.openQuestionnaire(
                            id,
                            activity
                        )
                        return
                    }
                }
                try {
                    val params = WeChatShare.parseScanResult(text)
                    if (params != null) {
                        // Only the first parsed value is passed to bindDevice.
                        val cid = params[0]
                        activity.deviceViewModel.bindDevice(
                            cid,
                            DeviceBindCallback(activity)
                        )
                    } else {
                        ToastHelper.showToastText(text)
                    }
                } catch (e: Exception) {
                    LogUtil.error("绑定设备出错：${e.message ?: ""}")
                    ToastHelper.showToastRes(R.string.bind_device_failed)
                }
            }
        }
    }
}
