/*
 * Loads news categories and paged article lists from a Retrofit service, publishes them through
 * LiveData, fetches one article's detail and shares an article to WeChat as a web page. Every
 * paged query method uses the same page counter: a refresh posts to newsList, a load-more posts
 * only the new page to moreNewsList, and loadState reports the outcome with codes 1 to 5.
 * queryAllRecommend shows cached categories, replaces them with the server's list, selects the
 * first category if none is selected yet, then triggers queryRecommend(true). Because page is
 * shared, alternating calls between two different lists would carry one list's page number into
 * the other.
 */
package com.dorverio.tt.ui.group.news

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.JsonUtils
import app.util.KvStore
import app.util.LocaleUtils
import app.util.ToastHelper
import app.api.KitchenApi
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.base.WorkConstant
import com.dorverio.worklibrary.bean.NewsBean
import com.dorverio.worklibrary.bean.dto.NewsSecondDto
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import sdk.config.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL

class NewsViewModel: ViewModel() {

    /**
     * Selected category whose secondId queryRecommend sends; while null, queryRecommend does
     * nothing, and queryAllRecommend fills it only when it is still null, so an existing selection
     * survives a category reload.
     */
    var currentSecond:NewsSecondDto?=null
    /**
     * Always 1 after a refresh and increases by one for each load-more call, before the request is
     * sent; a failed load-more steps it back.
     */
    private var page = 1
    /**
     * One service instance per ViewModel, reused by every request below.
     */
    private val newsApi = RetrofitFactory.getInstance().createService(KitchenApi::class.java)

    val secondNewsList = MutableLiveData<List<NewsSecondDto>>()

    /**
     * Replaced with the full first page on every successful refresh.
     */
    val newsList = MutableLiveData<List<NewsBean>>()

    /**
     * Holds only the records of the most recent load-more page, not the accumulated list.
     */
    val moreNewsList = MutableLiveData<List<NewsBean>>()

    //1没有更多   2上拉加载成功   3加载失败   4刷新失败 5刷新成功
    val loadState = MutableLiveData<Int>()

    /**
     * Reads the cached list under the key "secondNews", then publishes the server's first 20
     * categories, using an empty list when the response has no records.
     */
    fun queryAllRecommend() {
        HttpRequest.doRequest(viewModelScope, request = {
            // Show the cached categories first, then replace them with the server's list
            secondNewsList.value = JsonUtils.parseList(KvStore.getString("secondNews"), NewsSecondDto::class.java)

            val workBaseListResp = newsApi.getOfficialSecondList(1, 20).result()
            secondNewsList.value = workBaseListResp?.records?: emptyList()
            workBaseListResp?.records?.let {
                // Only a non-empty response overwrites the cache, so an empty server answer leaves
                // the previous categories for the next start.
                if (it.isNotEmpty()) {
                    KvStore.putString("secondNews", JsonUtils.toJsonString(workBaseListResp.records!!))
                }
            }
            if (!secondNewsList.value.isNullOrEmpty() && currentSecond == null) {
                // The first category becomes the default, so the following queryRecommend(true)
                // has a secondId to send.
                currentSecond = secondNewsList.value?.get(0)
            }
            queryRecommend(true)
        }, error = {
            it.printStackTrace()
        })
    }

    /**
     * When type is non-zero, the page, classify and isCollected values are sent; when type is 0,
     * the call uses fixed arguments and the device serial number, and the page counter still moves
     * but is not passed.
     */
    fun queryNews(isRefresh: Boolean, classify: String? = null, isCollected: Boolean = false, type: Int = 0) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        // The page this call asked for; the error branch rolls page back only if no later call has
        // changed it. Example: a load-more for page 3 fails and page goes back to 2, but if a
        // refresh has already reset page to 1, it stays 1.
        val requestedPage = page
        HttpRequest.doRequest(viewModelScope, request = {
            val workBaseListResp = if (type != 0) {
                newsApi.getNewsPage(classify, isCollected, 1, page, 20).result()
            } else {
                newsApi.getInformationList(0, 1, 1, 20, LocaleUtils.getDeviceSn()).result()
            }
            val records = workBaseListResp?.records?:ArrayList()
            if (isRefresh) {
                loadState.value = 5
                newsList.value = records
            } else {
                // When the server reports a single page, the state becomes "no more" and the
                // records are not published, because that page already arrived through the
                // refresh.
                if (workBaseListResp?.pages == 1) {
                    loadState.value = 1
                } else {
                    // Example: with pages = 5, page 3 gives state 2 and page 5 gives state 1, and
                    // the records are published in both cases; a null response gives pages 0, so
                    // any page yields state 1.
                    loadState.value = if (page >= (workBaseListResp?.pages ?: 0)) 1 else 2
                    if (records.isNotEmpty()) {
                        moreNewsList.value = records
                    }
                }
            }
        }, error = {
            if (isRefresh) {
                // Only refresh failures show the server message; load-more failures just report
                // state 3.
                it.msg?.let { msg -> ToastHelper.showToastText(msg) }
                loadState.value = 4
            } else {
                if (page == requestedPage) page--
                loadState.value = 3
            }
        })
    }

    /**
     * Same refresh and load-more rules as queryNews, applied to the cooking-tips list.
     */
    fun queryCookingTips(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        val requestedPage = page
        HttpRequest.doRequest(viewModelScope, request = {
            val workBaseListResp = newsApi.getCookingTips(page, 20).result()
            val records = workBaseListResp?.records?:ArrayList()
            if (isRefresh) {
                loadState.value = 5
                newsList.value = records
            } else {
                if (workBaseListResp?.pages == 1) {
                    loadState.value = 1
                } else {
                    loadState.value = if (page >= (workBaseListResp?.pages ?: 0)) 1 else 2
                    if (records.isNotEmpty()) {
                        moreNewsList.value = records
                    }
                }
            }
        }, error = {
            if (isRefresh) {
                it.msg?.let { msg -> ToastHelper.showToastText(msg) }
                loadState.value = 4
            } else {
                if (page == requestedPage) page--
                loadState.value = 3
            }
        })
    }

    /**
     * Same paging rules, applied to the usage-help list.
     */
    fun queryHelps(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        val requestedPage = page
        HttpRequest.doRequest(viewModelScope, request = {
            val workBaseListResp = newsApi.getUseHelpList(page, 20).result()
            val records = workBaseListResp?.records?:ArrayList()
            if (isRefresh) {
                loadState.value = 5
                newsList.value = records
            } else {
                if (workBaseListResp?.pages == 1) {
                    loadState.value = 1
                } else {
                    loadState.value = if (page >= (workBaseListResp?.pages ?: 0)) 1 else 2
                    if (records.isNotEmpty()) {
                        moreNewsList.value = records
                    }
                }
            }
        }, error = {
            if (isRefresh) {
                it.msg?.let { msg -> ToastHelper.showToastText(msg) }
                loadState.value = 4
            } else {
                if (page == requestedPage) page--
                loadState.value = 3
            }
        })
    }

    /**
     * Takes the page from res.data directly rather than through result(), and copies the records
     * into a mutable list before publishing.
     */
    fun queryNewsDeviceModelId(isRefresh: Boolean, modelId: String) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        val requestedPage = page
        HttpRequest.doRequest(viewModelScope, request = {
            val res = newsApi.getInformationPage(modelId, 20, page, 1, 2)
            val p = res.data
            val records = p?.records?.toMutableList()?:ArrayList()
            if (isRefresh) {
                loadState.value = 5
                newsList.value = records
            } else {
                if (p?.pages == 1) {
                    loadState.value = 1
                } else {
                    loadState.value = if (page >= (p?.pages ?: 0)) 1 else 2
                    if (records.isNotEmpty()) {
                        moreNewsList.value = records
                    }
                }
            }
        }, error = {
            if (isRefresh) {
                it.msg?.let { msg -> ToastHelper.showToastText(msg) }
                loadState.value = 4
            } else {
                if (page == requestedPage) page--
                loadState.value = 3
            }
        })
    }

    /**
     * Returns before touching page when no category is selected, so a skipped load-more does not
     * advance the counter.
     */
    fun queryRecommend(isRefresh: Boolean) {
        if (currentSecond == null) {
            return
        }

        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        val requestedPage = page

        HttpRequest.doRequest(viewModelScope, request = {
            val workBaseListResp = newsApi.getOfficialSecondNews(
                page,
                20,
                currentSecond?.secondId
            ).result()
            val records = workBaseListResp?.records?: ArrayList()
            if (isRefresh) {
                loadState.value = 5
                newsList.value = records
            } else {
                if (workBaseListResp?.pages == 1) {
                    loadState.value = 1
                } else {
                    loadState.value = if (page >= (workBaseListResp?.pages ?: 0)) 1 else 2
                    if (records.isNotEmpty()) {
                        moreNewsList.value = records
                    }
                }
            }
        }, error = {
            if (isRefresh) {
                it.msg?.let { msg -> ToastHelper.showToastText(msg) }
                loadState.value = 4
            } else {
                if (page == requestedPage) page--
                loadState.value = 3
            }
        })
    }

    /**
     * Filled by queryNewsDetail; a null response keeps the previous value.
     */
    val newsDetail = MutableLiveData<NewsBean>()

    /**
     * No error callback is passed, so a failed detail request changes no LiveData here.
     */
    fun queryNewsDetail(newsId: String) {
        HttpRequest.doRequest(viewModelScope, request = {
            val newsBean = newsApi.getNewsDetail(newsId).result()
            if (newsBean != null)
                newsDetail.value = newsBean
        })
    }

    /**
     * Runs in viewModelScope, so a share still in progress is cancelled together with the
     * ViewModel.
     */
    fun share(detail: NewsBean) {
        viewModelScope.launch {
            // Thumbnail: default icon without a picture, else the picture scaled to 120x120
            val thumb:Bitmap = withContext(Dispatchers.IO) {
                // When the article has no picture, the default icon is used at its own size,
                // without scaling.
                if (detail.picture.isNullOrEmpty()) {
                    BitmapFactory.decodeResource(AppContextHolder.getAppContext().resources, R.drawable.icon_tt)
                } else {
                    // A failed download (IOException) or a stream that BitmapFactory cannot decode
                    // (null result) both fall back to the default icon.
                    val bitmap = try {
                        URL(detail.picture).openStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: IOException) {
                        null
                    } ?: BitmapFactory.decodeResource(AppContextHolder.getAppContext().resources, R.drawable.icon_tt)
                    // Scales to a fixed 120x120, so pictures that are not square get stretched.
                    val scaleBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true)
                    bitmap.recycle()
                    scaleBitmap
                }
            }

            // The article id fills the %1$s slot; shareType=4 is sent as part of the query string.
            val url = String.format("https://product.example/h5/#/ActivityDetail?id=%1\$s&shareType=4",  detail.id)
            val title: String = detail.title?:""
            // The description is the first 30 characters of the content, or empty when the content
            // is null.
            val description: String = (detail.content?:"").take(30)

            // The API object is built on every share with the app id from WorkConstant.
            val wxapi = WXAPIFactory.createWXAPI(AppContextHolder.getAppContext(), WorkConstant.appId)
            // When WeChat is missing, only a toast is shown and the thumbnail goes unused.
            if (!wxapi.isWXAppInstalled) {
                ToastHelper.showToastRes(R.string.tr_tip_wx_not_installed)
            } else{
                val webpage = WXWebpageObject()
                webpage.webpageUrl = url
                val message = WXMediaMessage(webpage)
                message.title = title
                message.description = description
                message.setThumbImage(thumb)
                val req = SendMessageToWX.Req()
                req.transaction = "webpage"
                req.message = message
                // WXSceneSession sends the page to a chat, not to the moments feed.
                req.scene = SendMessageToWX.Req.WXSceneSession
                wxapi.sendReq(req)
            }
        }
    }
}
