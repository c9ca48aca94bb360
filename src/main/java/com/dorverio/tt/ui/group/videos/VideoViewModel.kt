/*
 * Loads pages of videos from VideoApi through HttpRequest.doRequest on viewModelScope and
 * publishes them as LiveData: a refresh replaces videoList, a load-more posts only the new page to
 * moreVideoList, and loadState carries the status codes. queryVideos and queryVideosById share one
 * page counter, so paging through one after the other continues from the same page number. A
 * separate call fetches one video's detail, and share builds a thumbnail off the main thread, then
 * sends a webpage message to a WeChat chat.
 */
package com.dorverio.tt.ui.group.videos

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.VideoApi
import app.util.ToastHelper
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.base.WorkConstant
import com.dorverio.worklibrary.bean.VideoBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.config.AppContextHolder
import java.io.IOException
import java.net.URL

class VideoViewModel : ViewModel() {

    private val api = RetrofitFactory.instance.create(VideoApi::class.java)

    /**
     * Current 1-based page, moved before the request and stepped back when a load-more fails.
     */
    private var pageIndex = 1

    val videoList = MutableLiveData<List<VideoBean>>()
    /**
     * Holds only the most recently fetched extra page, so the observer must append it rather than
     * replace its list.
     */
    val moreVideoList = MutableLiveData<List<VideoBean>>()

    // 加载状态：1 没有更多，2 可加载更多，3 加载失败，4 刷新失败，5 刷新完成
    val loadState = MutableLiveData<Int>()

    val videoDetail = MutableLiveData<VideoBean>()

    /**
     * Either resets to page 1 and replaces videoList, or advances one page and appends through
     * moreVideoList; a missing response body becomes an empty list.
     */
    fun queryVideos(isRefresh: Boolean, isCollected: Boolean) {
        if (isRefresh) {
            pageIndex = 1
        } else {
            pageIndex++
        }
        // Captured so the error handler can tell whether another call has moved the counter since
        // this request began.
        val requestedPage = pageIndex
        HttpRequest.doRequest(viewModelScope, request = {
            val resp = api.getVideoList(isCollected, pageIndex).result()
            val list = resp?.records ?: arrayListOf()
            if (isRefresh) {
                loadState.value = 5
                videoList.value = list
            } else {
                // Example: with pages = 3, loading page 2 reports 2 and page 3 reports 1; a null
                // page count compares as 0, so it reports 1. When pages is 1, nothing is posted to
                // moreVideoList.
                if (resp?.pages != 1) {
                    if (pageIndex >= (resp?.pages ?: 0)) {
                        loadState.value = 1
                    } else {
                        loadState.value = 2
                    }

                    // An empty page is not posted, so observers see no empty append.
                    if (list.isNotEmpty()) {
                        moreVideoList.value = list
                    }
                } else {
                    loadState.value = 1
                }
            }
        }, error = {
            if (isRefresh) {
                // Only refresh failures show a toast. A failed load-more steps the page back and
                // reports 3.
                it.msg?.let { it1 -> ToastHelper.showToastText(it1) }
                loadState.value = 4
            } else {
                // Steps back only if no later call has moved the counter, so the same page is
                // requested again on retry.
                if (pageIndex == requestedPage) pageIndex--
                loadState.value = 3
            }
        })
    }

    /**
     * Works the same way as queryVideos but filters by group, asks for 20 per page and reads the
     * body from data instead of result().
     */
    fun queryVideosById(isRefresh: Boolean, videoGroupId: String) {
        if (isRefresh) {
            pageIndex = 1
        } else {
            pageIndex++
        }
        val requestedPage = pageIndex
        HttpRequest.doRequest(viewModelScope, request = {
            val data = api.getVideos(videoGroupId, pageIndex, 20).data
            val list = data?.records?.toMutableList() ?: arrayListOf()
            if (isRefresh) {
                loadState.value = 5
                videoList.value = list
            } else {
                if (data?.pages != 1) {
                    if (pageIndex >= (data?.pages ?: 0)) {
                        loadState.value = 1
                    } else {
                        loadState.value = 2
                    }

                    if (list.isNotEmpty()) {
                        moreVideoList.value = list
                    }
                } else {
                    loadState.value = 1
                }
            }
        }, error = {
            if (isRefresh) {
                it.msg?.let { it1 -> ToastHelper.showToastText(it1) }
                loadState.value = 4
            } else {
                if (pageIndex == requestedPage) pageIndex--
                loadState.value = 3
            }
        })
    }

    /**
     * Fetches only the first three videos and does not touch pageIndex; success always reports 1,
     * and an empty result leaves the previous videoList in place.
     */
    fun queryVideosByTop3() {
        HttpRequest.doRequest(viewModelScope, request = {
            val resp = api.getVideoList(page = 1, size = 3).result()
            val list = resp?.records ?: arrayListOf()
            loadState.value = 1
            if (list.isNotEmpty()) {
                videoList.value = list
            }
        }, error = {
            loadState.value = 3
        })
    }

    /**
     * 获取视频详情
     *
     * @param videoId id
     */
    fun queryVideoDetail(videoId: String) {
        // No error handler is passed here, and a null result leaves videoDetail unchanged.
        HttpRequest.doRequest(viewModelScope, request = {
            val resp = api.getVideoInfo(videoId).result()
            resp?.let {
                videoDetail.value = it
            }
        })
    }

    /**
     * 分享视频
     */
    fun share(detail: VideoBean) {
        // Loads the cover on the IO dispatcher, then builds and sends the request.
        viewModelScope.launch {
            //封面
            val thumb = withContext(Dispatchers.IO) {
                if (detail.coverUrl.isNullOrEmpty())
                    BitmapFactory.decodeResource(
                        AppContextHolder.appContext().resources,
                        R.mipmap.ic_launcher
                    )
                else {
                    // A failed download or a stream that does not decode to an image both fall
                    // back to the launcher icon.
                    val bmp = try {
                        URL(detail.coverUrl).openStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: IOException) {
                        null
                    } ?: BitmapFactory.decodeResource(
                        AppContextHolder.appContext().resources,
                        R.mipmap.ic_launcher
                    )
                    // Cover images are scaled to 120×120 for the message thumbnail, while the
                    // empty-cover icon is used at its own size.
                    val thumb = Bitmap.createScaledBitmap(bmp, 120, 120, true)
                    bmp.recycle()
                    thumb
                }
            }

            val url = "https://product.example/h5/#/ActivityDetail?id=${detail.id}&shareType=6"
            val title = detail.mediaName ?: ""
            // The description is cut to its first 30 characters.
            val description = detail.content?.take(30) ?: ""

            // 创建微信API实例
            val wxApi = WXAPIFactory.createWXAPI(
                AppContextHolder.appContext(),
                WorkConstant.appId
            )
            // 检查微信是否安装
            if (!wxApi.isWXAppInstalled) {
                // The installed-app check runs only after the thumbnail has been built, so a
                // missing app still costs the download.
                ToastHelper.showToastRes(R.string.tr_tip_wx_not_installed)
                return@launch
            }
            // 初始化WXMediaMessage对象，填写标题和描述
            val wxMediaMessage = WXMediaMessage(
                WXWebpageObject().apply { webpageUrl = url }
            ).apply {
                this.title = title
                this.description = description
                this.setThumbImage(thumb)
            }
            // 初始化一个Req对象，填写分享的media对象，填写分享的场景
            val req = SendMessageToWX.Req().apply {
                this.transaction = "webpage"
                this.message = wxMediaMessage
                // WXSceneSession sends to a single chat rather than to Moments.
                this.scene = SendMessageToWX.Req.WXSceneSession
            }
            wxApi.sendReq(req)
        }
    }

}
