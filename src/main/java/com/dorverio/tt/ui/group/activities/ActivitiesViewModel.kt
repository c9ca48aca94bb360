/*
 * Backs an activities screen by paging through an activity list, fetching one activity's detail
 * and sharing an activity to WeChat as a web-page card. queryActivities keeps pageNo as shared
 * paging state: a refresh resets it and publishes to refreshedActivities, a load-more advances it
 * and publishes to appendedActivities, and each outcome is reported as an integer code in
 * loadState. queryActivityDetail publishes to activityDetail. share is a suspend function that
 * builds a thumbnail on the IO dispatcher, then sends the request through the WeChat SDK.
 */
package com.dorverio.tt.ui.group.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.KitchenApi
import app.util.ToastHelper
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.base.WorkConstant
import com.dorverio.worklibrary.bean.ActivityBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import sdk.config.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL

class ActivitiesViewModel : ViewModel() {
    val api = RetrofitFactory.instance.createService(KitchenApi::class.java)

    /**
     * Holds the page last requested, starting at 1; queryActivities changes it before the request
     * starts and may step it back when a load-more fails.
     */
    var pageNo = 1

    val refreshedActivities = MutableLiveData<MutableList<ActivityBean>?>()
    val appendedActivities = MutableLiveData<MutableList<ActivityBean>>()
    val loadState = MutableLiveData<Int>()

    val activityDetail = MutableLiveData<ActivityBean?>()

    fun queryActivities(isRefresh: Boolean, isCollected: Boolean) {
        if (isRefresh) {
            pageNo = 1
        } else {
            pageNo++
        }
        // Captured so the error handler rolls pageNo back only if no later call has changed it.
        // For example, a load-more moves pageNo from 2 to 3; if that request fails while pageNo is
        // still 3, it returns to 2 and the next load-more asks for page 3 again.
        val requestedPage = pageNo

        HttpRequest.doRequest(viewModelScope, request = {
            val data = api.getActivities(isCollected, pageNo, 20).result()

            val returned = data?.records ?: arrayListOf()

            if (isRefresh) {
                // A refresh always reports 5 and publishes a list, which is empty when the
                // response or its records are null.
                loadState.setValue(5)
                refreshedActivities.setValue(returned)
            } else {
                // A one-page result reports 1 and publishes nothing to appendedActivities.
                if (data?.pages == 1) {
                    loadState.setValue(1)
                } else {
                    // With pages = 4, page 4 reports 1 (no more) and page 3 reports 2. A missing
                    // page count counts as 0, so it reports 1.
                    if (pageNo >= (data?.pages ?: 0)) {
                        loadState.setValue(1)
                    } else {
                        loadState.setValue(2)
                    }

                    if (returned.isNotEmpty()) {
                        appendedActivities.setValue(returned)
                    }
                }
            }
        }, error = {
            if (isRefresh) {
                // Only a failed refresh shows a toast; a failed load-more just reports 3.
                it.msg?.let { msg -> ToastHelper.showToastText(msg) }
                loadState.setValue(4)
            } else {
                if (pageNo == requestedPage) pageNo--
                loadState.setValue(3)
            }
        })
    }

    fun queryActivityDetail(activityId: String) {
        HttpRequest.doRequest(viewModelScope, request = {
            api.getActivityDetail(activityId).result()?.also {
                // A null result leaves the previous detail in place.
                activityDetail.value = it
            }
        })
    }

    suspend fun share(detail: ActivityBean): Unit = coroutineScope {
        // Thumbnail: default logo when there is no picture, otherwise the downloaded picture scaled to 120x120
        val icon: Bitmap = withContext(Dispatchers.IO) {
            if (detail.picture.isNullOrEmpty()) {
                BitmapFactory.decodeResource(
                    AppContextHolder.getAppContext().resources,
                    R.drawable.ico_logo_h
                )
            } else {
                // Falls back to the logo both when the download throws IOException and when
                // decodeStream cannot decode the data and returns null.
                val bitmap = try {
                    URL(detail.picture).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: IOException) {
                    null
                } ?: BitmapFactory.decodeResource(
                    AppContextHolder.getAppContext().resources,
                    R.drawable.ico_logo_h
                )
                // Forces 120x120 whatever the source's aspect ratio. The full-size bitmap is
                // recycled afterwards, and only pictures that come from a URL are scaled.
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
                bitmap.recycle()
                scaledBitmap
            }
        }

        val url =
            String.format(
                "https://share.vendor.example/h5/#/ActivityDetail?id=%1\$s&shareType=5",
                detail.id
            )

        val title = detail.title ?: ""
        // Keeps the first 30 characters of the content; null content gives an empty description.
        val description = detail.content?.take(30) ?: ""

        val wxapi: IWXAPI = WXAPIFactory.createWXAPI(AppContextHolder.getAppContext(), WorkConstant.appId)
        // The thumbnail has already been built by this point; when WeChat is missing, the user
        // sees a toast and nothing is sent.
        if (!wxapi.isWXAppInstalled) {
            ToastHelper.showToastRes(R.string.tr_tip_wx_not_installed)
            return@coroutineScope
        }

        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        msg.setThumbImage(icon)

        val req = SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = msg

        // 0 分享到微信，1 分享到朋友圈
        req.scene = SendMessageToWX.Req.WXSceneSession
        wxapi.sendReq(req)
    }

}
