/*
 * Routes incoming deep-link VIEW intents to the screen named by the link's shareType query
 * parameter, and shows no content of its own. onCreate reads the URI once, checks the login state,
 * then either fetches a shared recipe, shows a device-sharing invitation popup, or opens a post,
 * news, activity or video detail screen with an id wrapped in a JSON bean. Users who are not
 * logged in are sent to LoginActivity instead, and the share parameters are not passed along.
 * Intents that are not VIEW, that lack data, or that carry an unknown shareType end in toMain2,
 * which opens MainActivity and closes this screen.
 */
package com.dorverio.tt.ui.scheme

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import app.callback.device.DeviceStateListener
import app.util.JsonUtils
import app.util.KvStore
import app.util.LogUtil
import app.util.StringResolver
import app.util.ToastHelper
import app.util.UserSession
import app.api.KitchenApi
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.jaldetra.common.util.PopupUtils
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.tt.ui.login.LoginActivity
import com.dorverio.tt.ui.post.detail.PostDetailActivity
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.bean.ActivityBean
import com.dorverio.worklibrary.bean.CloudMenuDetailBean
import com.dorverio.worklibrary.bean.NewsBean
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.util.DeviceManager
import com.dorverio.worklibrary.widgets.pop.ShareDevicePop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * Every branch finishes this activity, either directly or through toMain2. The one exception is
 * the logged-in device share, which stays open until its popup is dismissed.
 */
class SchemeActivity : BaseAppActivity() {
    /**
     * Used as the tag for every LogUtil call in onCreate.
     */
    val TAG = "SchemeActivity"

    /**
     * Starts MainActivity and then finishes, so this screen does not stay on the back stack. Used
     * as the fallback for non-VIEW intents, a null URI, an unknown shareType, a failed recipe
     * lookup and the dismissal of the device popup.
     */
    fun toMain2() {
        startActivity(Intent(this@SchemeActivity, MainActivity::class.java))
        finish()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Dispatch happens here only, on each creation. The layout is set first so there is something
     * on screen while the recipe request runs.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheme)
        val action = intent.action
        // These diagnostic lines are logged at ERROR level.
        LogUtil.log(Log.ERROR, TAG, "scheme:" + intent.scheme)
        LogUtil.log(Log.ERROR, TAG, "scheme: action：$action")
        // Putting the constant first means a null action simply fails the comparison and falls to
        // the main-screen branch.
        if (Intent.ACTION_VIEW == action) {
            val uri = intent.data
            if (uri != null) {
                LogUtil.log(Log.ERROR, TAG, "scheme: ${uri.scheme}")
                LogUtil.log(Log.ERROR, TAG, "host: ${uri.host}")
                LogUtil.log(Log.ERROR, TAG, "port: ${uri.port}")
                LogUtil.log(Log.ERROR, TAG, "path: ${uri.path}")
                // only the parameter names are logged, the values carry share tokens
                LogUtil.log(Log.ERROR, TAG, "queryString: ${uri.queryParameterNames}")
                // Values 1 to 6 select recipe, device, post, news, activity and video shares. Any
                // other or missing value goes to the main screen.
                when (uri.getQueryParameter("shareType")) {
                    "1" -> {
                        //处理菜谱的分享
                        if (UserSession.isLoggedIn()) {
                            // The token is nullable. A link without shareToken still sends the
                            // request, with a null token.
                            val token = uri.getQueryParameter("shareToken")
                            // The first block shows a loading dialog, the second fetches and opens
                            // the shared recipe, and the error block clears the dialog and falls
                            // back to the main screen.
                            HttpRequest.doRequest(
                                AppUtils.requestScope(),
                                {
                                    AppUtils.showLoading(
                                        this@SchemeActivity,
                                        StringResolver.getStringSafe(R.string.tr_loading)
                                    )
                                },
                                {
                                    val service =
                                        RetrofitFactory.instance.createService(KitchenApi::class.java)
                                    val b = service.getShareRecipeDetail(token)
                                    // result unwraps the response into a CloudMenuDetailBean. When
                                    // it yields null, no detail screen is started.
                                    val bean = result<CloudMenuDetailBean>(b)
                                    // The progress dialog is cancelled before any navigation,
                                    // whether or not a bean came back.
                                    PopupUtils.cancelProgress()
                                    bean?.let {
                                        Intent(
                                            this@SchemeActivity,
                                            DetailActivity::class.java
                                        ).run {
                                            // The recipe id and type come from the fetched bean,
                                            // not from the link, which carries only the token.
                                            putExtra("recipeId", bean.id)
                                            putExtra("recipeType", bean.kitRecipeType)
                                            startActivity(this)
                                        }
                                    }

                                    // This runs even when the bean is null. In that case the user
                                    // leaves this screen without being sent to MainActivity.
                                    finish()
                                },
                                error = {
                                    PopupUtils.cancelProgress()
                                    it.msg?.let {
                                        // The toast appears only when the error carries a message.
                                        // toMain2 is called in either case.
                                        ToastHelper.showToastText(it)
                                    }
                                    toMain2()
                                })

                        } else {
                            // Only LoginActivity is opened. The share token is not forwarded, so
                            // the recipe is not opened after logging in.
                            Intent(
                                this@SchemeActivity,
                                LoginActivity::class.java
                            ).let { startActivity(it) }
                            finish()
                        }

                    }
                    "2" -> {
                        //处理设备的分享
                        if (UserSession.isLoggedIn()) {
                            // Every link parameter may be null. Each one is replaced by an empty
                            // string when the join request body is built in onStart.
                            val weChatToken = uri.getQueryParameter("weChatToken")
                            //设备sn码
                            val deviceSn = uri.getQueryParameter("deviceSn")
                            //设备主用户id
                            val mainUserId = uri.getQueryParameter("mainUserId")
                            //设备主用户名称
                            val name = uri.getQueryParameter("name")

                            //设备主用户头像
                            val avater = uri.getQueryParameter("avater")
                            //设备组名称
                            val groupName = uri.getQueryParameter("groupName")

                            // The popup shows the inviting main user's name and avatar. Its
                            // onStart callback sends the join request, and onStop does nothing.
                            val xpopView = ShareDevicePop(
                                this@SchemeActivity,
                                name = name,
                                userId = mainUserId,
                                imgHead = avater,
                                content = StringResolver.getStringSafe(R.string.tr_tip_invite_content),
                                callback = object : DeviceStateListener {
                                    override fun onStart() {
                                        // The body is built when onStart fires, from values
                                        // captured from the URI. secondaryUserId is the current
                                        // user's id read from KvStore under "userId", and falls
                                        // back to an empty string.
                                        val hashMap = HashMap<String, Any>().apply {
                                            put("deviceSn", deviceSn ?: "")
                                            put("mainUserId", mainUserId ?: "")
                                            put("groupName", groupName ?: "")
                                            // The ?: "" guards a null from KvStore even though a
                                            // default is already given.
                                            put("secondaryUserId", KvStore.getString("userId", "") ?: "")
                                            put("weChatToken", weChatToken ?: "")
                                        }
                                        // No loading step is supplied here. A data value of true
                                        // only writes a debug log; any other value shows the
                                        // server's msg, if it has one, as a toast.
                                        HttpRequest.doRequest(
                                            AppUtils.requestScope(),
                                            request = {
                                                val service =
                                                    RetrofitFactory.instance.createService(KitchenApi::class.java)
                                                val b = service.shareDevice(hashMap)
                                                if ((b.data as Boolean?) == true) {
                                                    // On success the popup's own dismissal is what leads
                                                    // to the main screen, through the callback set
                                                    // below.
                                                    LogUtil.log(Log.DEBUG, "joinDevice", "用户同意加入设备共享组")
                                                } else {
                                                    b.msg?.let {
                                                        ToastHelper.showToastText(it)
                                                    }
                                                }
                                            }, error = {
                                                it.msg?.let {
                                                    ToastHelper.showToastText(it)
                                                }
                                            },
                                        )
                                    }

                                    // Left empty, so no cleanup happens when the popup reports a
                                    // stop.
                                    override fun onStop() {
                                    }
                                }
                            )
                            // The builder makes the popup impossible to dismiss with back or an
                            // outside touch, and destroys it on dismiss. The user must act inside
                            // the popup itself.
                            XPopup
                                .Builder(this@SchemeActivity).apply {
                                    autoOpenSoftInput(false)
                                        .autoFocusEditText(false)
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .isRequestFocus(true)
                                        .hasStatusBar(true)
                                        .hasNavigationBar(true)
                                        .navigationBarColor(Color.parseColor("#ffffff"))
                                        .isDestroyOnDismiss(true)
                                    // Whatever closes the popup, the dismissal goes through
                                    // toMain2, which finishes this activity.
                                    setPopupCallback(object : SimpleCallback() {
                                        override fun onDismiss(popupView: BasePopupView?) {
                                            toMain2()
                                        }
                                    })
                                }.asCustom(xpopView)
                            // The popup is shown through PopupUtils under the tag "alter".
                            PopupUtils.show("alter", xpopView)
                        } else {
                            // logout is called on DeviceManager before the login screen opens.
                            // This happens only in the device-share branch.
                            DeviceManager.INSTANCE.logout()
                            Intent(
                                this@SchemeActivity,
                                LoginActivity::class.java
                            ).let { startActivity(it) }
                            finish()
                        }
                    }
                    "3" -> {
                        //处理文章的分享
                        if (UserSession.isLoggedIn()) {
                            // A missing id becomes an empty string and is treated the same as an
                            // empty one: an expired-share toast is shown instead of navigating.
                            val id = uri.getQueryParameter("id") ?: ""
                            if (id.isNotEmpty()) {
                                Intent(
                                    this@SchemeActivity,
                                    PostDetailActivity::class.java
                                ).let {
                                    // PostDetailActivity receives a PostDto built from the id
                                    // alone and serialized to JSON.
                                    it.putExtra(
                                        "postIntent",
                                        JsonUtils.toJsonString(PostDto(id))
                                    )
                                    // The status extra is fixed at 3 for every shared post.
                                    it.putExtra(
                                        "INTENT_POST_STATUS",
                                        3
                                    )
                                    startActivity(it)
                                }

                            } else {
                                // After this toast the activity still finishes below, without
                                // opening MainActivity.
                                ToastHelper.showToastText("分享已失效")
                            }


                        } else {
                            Intent(
                                this@SchemeActivity,
                                LoginActivity::class.java
                            ).let { startActivity(it) }
                        }
                        // Reached on every path of this case, so the post case always finishes
                        // here.
                        finish()
                    }
                    "4" -> {
                        //处理资讯的分享
                        if (UserSession.isLoggedIn()) {
                            // Same id rule as the post case: missing or empty ids only show the
                            // expired-share toast.
                            val id = uri.getQueryParameter("id") ?: ""
                            if (id.isNotEmpty()) {
                                Intent(
                                    this@SchemeActivity,
                                    NewsDetailActivity::class.java
                                ).let {
                                    // The detail screen receives a NewsBean built from the id
                                    // alone and serialized to JSON under "newsBean".
                                    it.putExtra(
                                        "newsBean",
                                        JsonUtils.toJsonString(NewsBean(id))
                                    )
                                    startActivity(it)
                                }

                            } else {
                                ToastHelper.showToastText("分享已失效")
                            }
                        } else {
                            // Unlike the device case, no logout happens before the login screen
                            // opens.
                            Intent(
                                this@SchemeActivity,
                                LoginActivity::class.java
                            ).let { startActivity(it) }
                        }
                        // Finishes whether navigation, the toast or the login redirect happened.
                        finish()
                    }
                    "5" -> {
                        //处理活动的分享
                        if (UserSession.isLoggedIn()) {
                            // Same id rule as the post and news cases.
                            val id = uri.getQueryParameter("id") ?: ""
                            if (id.isNotEmpty()) {
                                Intent(
                                    this@SchemeActivity,
                                    ActivityDetailActivity::class.java
                                ).let {
                                    // An ActivityBean built from the id alone is sent as JSON
                                    // under "activityBean".
                                    it.putExtra(
                                        "activityBean",
                                        JsonUtils.toJsonString(ActivityBean(id))
                                    )
                                    startActivity(it)
                                }

                            } else {
                                ToastHelper.showToastText("分享已失效")
                            }
                        } else {
                            Intent(
                                this@SchemeActivity,
                                LoginActivity::class.java
                            ).let { startActivity(it) }
                        }
                        // Finishes after any of the three outcomes above.
                        finish()
                    }
                    "6" -> {
                        //处理视频的分享
                        if (UserSession.isLoggedIn()) {
                            // Same id rule as the other content shares.
                            val id = uri.getQueryParameter("id") ?: ""
                            if (id.isNotEmpty()) {
                                Intent(
                                    this@SchemeActivity,
                                    VideoDetailActivity::class.java
                                ).let {
                                    // A VideoBean built from the id alone is sent as JSON under
                                    // "videoBean".
                                    it.putExtra(
                                        "videoBean",
                                        JsonUtils.toJsonString(VideoBean(id))
                                    )
                                    startActivity(it)
                                }

                            } else {
                                ToastHelper.showToastText("分享已失效")
                            }
                        } else {
                            Intent(
                                this@SchemeActivity,
                                LoginActivity::class.java
                            ).let { startActivity(it) }
                        }
                        // Finishes after any of the three outcomes above.
                        finish()
                    }
                    else -> toMain2()
                }
            } else {
                // A VIEW intent with no data cannot name a target, so it goes to the main screen.
                toMain2()
            }
        } else {
            //跳转到主页面
            toMain2()
        }


    }
}
