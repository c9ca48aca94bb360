/*
 * Holds two device-sharing helpers. One parses a scanned code into a serial number and its
 * remaining validity. The other sends a device-share web page to a WeChat chat: it builds the page
 * URL from stored user info with every value percent-encoded and attaches a logo thumbnail. The
 * message is sent only if WeChat is installed.
 */
package app.popup

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import app.util.KvStore
import app.util.LogUtil
import app.util.StringResolver
import app.util.ToastHelper
import com.alibaba.fastjson.JSON
import com.jaldetra.common.bean.TokenBean
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.base.WorkConstant
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.net.URLEncoder
import sdk.config.AppContextHolder

object WeChatShare {

    /**
     * 解析扫描结果，返回设备序列号
     */
    fun parseScanResult(scanResult: String): Array<String>? {
        try {
            if (scanResult.isEmpty()) {
                return null
            }
            val results = scanResult.split("&")
            // The second '&'-separated part must be longer than 6 characters. Its last 8
            // characters are read as a hex time in seconds, and the text before them is decoded
            // from Base64 as the serial.
            if (results.size > 1 && results[1].length > 6) {
                var endTime = -1L
                try {
                    val endTemp = results[1].substring(results[1].length - 8)
                    // Remaining seconds are the time plus 1800 minus now, e.g. hex 00000064 is
                    // 100, so with now at 1000 the result is 900. If parsing fails, endTime stays
                    // -1.
                    endTime = endTemp.replace("\n", "").toLong(16) + 60 * 30 - (System.currentTimeMillis() / 1000)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val snEncoded = results[1].substring(0, results[1].length - 8)
                val sn = String(Base64.decode(snEncoded, 0))
                val snSerialNumber = results[1].substring(results[1].length - 8).toLong(16)
                LogUtil.log("分析sn:$endTime-$sn-$snSerialNumber")
                // Returns the serial and the remaining seconds as text; the parsed suffix value is
                // only logged.
                return arrayOf(sn, endTime.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.log("扫描结果解析出错:" + e.message.orEmpty())
        }
        return null
    }

    fun shareToWeChat(weChatToken: String, deviceSn: String, deviceModel: String) {
        // If the user info cannot be parsed, the bean is null, and encodeParam turns each missing
        // user field into the text "null".
        val tokenBean = try {
            JSON.parseObject(KvStore.getString("user_info"), TokenBean::class.java)
        } catch (e: Exception) {
            LogUtil.println(Log.ERROR, "用户信息解析出错", e.message.orEmpty())
            null
        }
        var url = String.format(
            "https://product.example/h5/#/share/device/?weChatToken=%1\$s&deviceSn=%2\$s&mainUserId=%3\$s&name=%4\$s&avater=%5\$s&groupName=%6\$s&shareType=2",
            encodeParam(weChatToken), encodeParam(deviceSn), encodeParam(tokenBean?.user_id),
            encodeParam(tokenBean?.showNickname()), encodeParam(tokenBean?.avatar), encodeParam(deviceModel)
        )

        // The filled-in values are percent-encoded, so the URL is shared as built.
        val webpageObject = WXWebpageObject()
        webpageObject.webpageUrl = url
        val msg = WXMediaMessage(webpageObject)
        msg.title = StringResolver.getStringSafe(R.string.tr_tip_invite_title)
        msg.description = tokenBean?.showNickname() + StringResolver.getStringSafe(R.string.tr_tip_invite_content)
        var bmp = BitmapFactory.decodeResource(AppContextHolder.getContext().resources, R.mipmap.ic_logo)
        bmp = Bitmap.createScaledBitmap(bmp, 120, 120, true)
        msg.setThumbImage(bmp)

        val req = SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = msg
        // WXSceneSession sends the page to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession
        val msgApi = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), WorkConstant.appId)
        // Without WeChat installed, a toast is shown and nothing is sent.
        if (!msgApi.isWXAppInstalled) {
            ToastHelper.showToastRes(R.string.tr_tip_wx_not_installed)
            return
        }
        msgApi.sendReq(req)
    }

    /**
     * URLEncoder writes spaces as '+', and the replace turns them into %20, e.g. "a b" becomes
     * "a%20b". A literal plus was already encoded as %2B, so the replace leaves it alone.
     */
    private fun encodeParam(value: Any?): String =
        URLEncoder.encode(value.toString(), "UTF-8").replace("+", "%20")
}
