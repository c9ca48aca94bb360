/*
 * Shares a post to a WeChat chat as a webpage link card. It runs as a suspending function on a
 * coroutine scope. First it loads a thumbnail on the IO dispatcher, then it builds the link, title
 * and description from the PostDetailDto. Finally it sends a SendMessageToWX request, or shows a
 * toast when WeChat is missing.
 */
package com.dorverio.tt.ui.post.detail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util.ToastHelper
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.base.WorkConstant
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sdk.config.AppContextHolder
import java.io.IOException
import java.net.URL

class SharePostAction(
        private val detail: PostDetailDto
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        //没有封面时用默认图，否则下载封面并缩放
        val bitmap = withContext(Dispatchers.IO) {
            val coverUrl = detail.coverUrl
            if (coverUrl.isNullOrEmpty()) {
                // This path returns the default image without scaling it to 120x120.
                BitmapFactory.decodeResource(AppContextHolder.getAppContext().resources, R.drawable.default_150)
            } else {
                // A download that throws IOException and a stream that BitmapFactory cannot decode
                // both give null and fall back to the default image, so bit is non-null by the
                // time it is scaled.
                val bit = try {
                    URL(detail.coverUrl).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: IOException) {
                    null
                } ?: BitmapFactory.decodeResource(AppContextHolder.getAppContext().resources, R.drawable.default_150)
                // The image is scaled to 120x120 with filtering and ignores the aspect ratio, so a
                // 400x200 cover is squeezed into a square.
                val bi = Bitmap.createScaledBitmap(bit, 120, 120, true)
                bit.recycle()
                bi
            }
        }
        //执行转发动作
        val url = String.format("https://share.example/h5/#/TrendPage?id=%1\$s&shareType=3", detail.id)
        val title = detail.title
        // The description keeps at most the first 30 characters of the content, and shorter
        // content is used whole.
        val desc = detail.content.take(30)
        //初始化微信api
        val msgApi = WXAPIFactory.createWXAPI(AppContextHolder.getAppContext(), WorkConstant.appId)
        // The thumbnail is already loaded at this point, even when WeChat turns out to be missing.
        if (!msgApi.isWXAppInstalled) {
            //没有安装微信，提示
            ToastHelper.showToastRes(R.string.tr_tip_wx_not_installed)
        } else {
            val wXWebPageMsgObj = WXWebpageObject()
            wXWebPageMsgObj.webpageUrl = url
            val wXMediaMessage = WXMediaMessage(wXWebPageMsgObj)
            wXMediaMessage.title = title
            wXMediaMessage.description = desc
            wXMediaMessage.setThumbImage(bitmap)

            val req = SendMessageToWX.Req()
            req.transaction = "webpage"
            req.message = wXMediaMessage
            //注意，此时发送到微信这里
            req.scene = SendMessageToWX.Req.WXSceneSession
            //吊起微信
            msgApi.sendReq(req)
        }
    }
}
