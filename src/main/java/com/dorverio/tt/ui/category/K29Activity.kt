/*
 * Builds a screen with a top banner, four module entries and three video cards, and turns every
 * tap into a VideoClickAction sent into one channel. intents() exposes that channel as a Flow for
 * the generic MVI base class, and always starts it with a LoadData action. Each K29State passed to
 * render() replaces the banner data, card lists, card titles and the refresh spinner. Each
 * PageEvent passed to handleEffect() becomes a toast, a popup or a navigation Intent that carries
 * its data as a JSON string extra. initView() must run before render(), because render() only
 * updates views that initView() has already set up.
 */
package com.dorverio.tt.ui.category

import android.Manifest
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import app.util.JsonUtils
import app.util.StringResolver as StringResUtils
import app.util.ToastHelper
import app.k29.state.K29RefreshListener
import app.k29.state.K29State
import app.k29.state.PageEvent
import app.k29.state.ScanResultCallback
import app.k29.state.VideoClickAction
import com.jaldetra.common.util.PermissionUtils
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.tt.ui.adapter.DeviceBannerAdapter
import com.dorverio.tt.ui.device.ScanActivity
import com.dorverio.tt.ui.group.news.NewsActivity
import com.dorverio.tt.ui.group.news.NewsDetailActivity
import com.dorverio.tt.ui.group.videos.VideoActivity
import com.dorverio.tt.ui.group.videos.VideoDetailActivity
import com.dorverio.tt.ui.host.function.BannerVideo
import com.dorverio.tt.ui.k29.category.CategoryRecipeActivity
import com.dorverio.tt.ui.k29.custom.K29CustomActivity
import com.dorverio.tt.ui.popup.NewAlterPopup
import com.dorverio.tt.viewmodel.DeviceViewModel
import com.dorverio.worklibrary.util.DeviceManager
import com.dorverio.worklibrary.widgets.ModuleView
import com.dorverio.worklibrary.widgets.TitleView
import com.dorverio.worklibrary.widgets.VideoCard
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow

class K29Activity : BaseMviActivity<VideoClickAction, K29State, PageEvent, K29VM>() {

    val deviceViewModel: DeviceViewModel by viewModels()
    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes and
     * is what getViewModel() gives the base class.
     */
    private val k29ViewModel: K29VM by viewModels()

    override fun getViewModel(): K29VM = k29ViewModel

    override fun getLayoutId(): Int = R.layout.activity_k29
    /**
     * Unlimited capacity means trySend from the click listeners never fails for lack of buffer
     * space and never blocks the main thread. Actions wait in the buffer until intents() is
     * collected.
     */
    val intentChannel = Channel<VideoClickAction>(Channel.UNLIMITED)

    /**
     * Lazy so that initView() and render() share one adapter: initView() attaches it to the
     * banner, and render() replaces its data on each state.
     */
    private val bannerAdapter by lazy {
        DeviceBannerAdapter()
    }

    override fun initView() {
        // The listener gets this activity as its only argument. The spinner it shows is turned off
        // again by render() through the state's isRefreshing.
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.setOnRefreshListener(
            K29RefreshListener(this)
        )

        //顶部标题
        findViewById<TitleView>(R.id.tt_title)?.init(
            StringResUtils.getStringSafe(R.string.smart_control_e21),
        ) {
            // The title's callback closes the screen.
            finish()
        }
        findViewById<ModuleView>(R.id.md_custom)?.init(
            StringResUtils.getStringSafe(R.string.makestep),
            R.drawable.icon_customize
        ) {
            // Each module tile only queues an action. What happens next is decided by whichever
            // PageEvent comes back to handleEffect().
            intentChannel.trySend(VideoClickAction.ClickCustom)
        }
        findViewById<ModuleView>(R.id.md_beautiful)?.init(
            StringResUtils.getStringSafe(R.string.makebeauty),
            R.drawable.icon_beautify
        ) {
            intentChannel.trySend(VideoClickAction.ClickBeautiful)
        }
        findViewById<ModuleView>(R.id.md_slim)?.init(
            StringResUtils.getStringSafe(R.string.makeslim),
            R.drawable.icon_slim
        ) {
            intentChannel.trySend(VideoClickAction.ClickSlim)
        }
        findViewById<ModuleView>(R.id.md_female)?.init(
            StringResUtils.getStringSafe(R.string.makefemale),
            R.drawable.icon_women
        ) {
            intentChannel.trySend(VideoClickAction.ClickFemale)
        }

        //视频推荐
        findViewById<VideoCard>(R.id.cv_tasty)?.init(
            StringResUtils.getStringSafe(R.string.benefit_home),
            {
                // Each VideoCard takes two callbacks: the first for its "more" link and the second
                // for a single item, which is passed on as it.
                intentChannel.trySend(VideoClickAction.ClickMoreTasty)
            },
            {
                intentChannel.trySend(VideoClickAction.ClickTastyItem(it))
            })
        findViewById<VideoCard>(R.id.cv_first)?.init(
            StringResUtils.getStringSafe(R.string.fine_selection), {
                intentChannel.trySend(VideoClickAction.ClickMoreFirst)
            },
            {
                intentChannel.trySend(VideoClickAction.ClickFirstItem(it))
            })
        findViewById<VideoCard>(R.id.cv_part)?.init(
            StringResUtils.getStringSafe(R.string.make_half_card),
            {
                intentChannel.trySend(VideoClickAction.ClickMorePart)
            },
            {
                intentChannel.trySend(VideoClickAction.ClickPartItem(it))
            })

        findViewById<BannerVideo>(R.id.bn_top)?.run {
            setBannerGalleryEffect(15, 10)
            setIndicator(CircleIndicator(this@K29Activity))
            // Effect and indicator are set before the adapter. Banner items come later through
            // render() calling bannerAdapter.setData.
            setAdapter(bannerAdapter)
        }


    }

    /**
     * Every call pushes the whole state, so an empty list in the state clears the matching card.
     * No diff is made against the previous state.
     */
    override fun render(viewState: K29State) {
        bannerAdapter.setData(viewState.bannerList)
        findViewById<VideoCard>(R.id.cv_tasty)?.updateList(viewState.tastyList)
        findViewById<VideoCard>(R.id.cv_first)?.updateList(viewState.firstList)
        findViewById<VideoCard>(R.id.cv_tasty)?.updateTitle(viewState.tastyText)
        findViewById<VideoCard>(R.id.cv_first)?.updateTitle(viewState.firstText)

        findViewById<VideoCard>(R.id.cv_part)?.updateTitle(viewState.partText)
        findViewById<VideoCard>(R.id.cv_part)?.updateList(viewState.partList)
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.isRefreshing = viewState.isRefreshing
    }

    override fun handleEffect(event: PageEvent) {
        when (event) {
            is PageEvent.ToastEvent -> {
                ToastHelper.showToastText(event.toast)
            }

            is PageEvent.PageEventIdle -> {
                // If camera permission is already granted, the add-device popup goes straight to
                // openScan(). Otherwise a second popup explains the permission first, and its
                // confirm button also calls openScan(), which makes the request.
                NewAlterPopup.show(this,
                    content = StringResUtils.getStringSafe(R.string.app_add_device),
                    posText = StringResUtils.getStringSafe(R.string.common_add_device),
                    onPos = {
                        if (PermissionUtils.hasPermission(
                                this,
                                Manifest.permission.CAMERA
                            )
                        ) openScan() else {
                            NewAlterPopup.show(this,
                                content = StringResUtils.getStringSafe(R.string.please_check_permission_info),
                                posText = StringResUtils.getStringSafe(R.string.time_set_true),
                                onPos = {
                                    openScan()
                                })
                        }
                    })

            }

            is PageEvent.RefreshPageEvent -> {
                //去定制界面
                startActivity(
                    Intent(
                        this,
                        K29CustomActivity::class.java
                    )
                )
            }

            is PageEvent.BackEvent -> {
                // A failure to start the activity, for example an unresolvable Intent, is printed
                // and logged. The app stays on this screen instead of crashing.
                try {
                    startActivity(Intent(this, NewsActivity::class.java).apply {
                        putExtra(
                            "newsGroupId", "1534350642485018626"
                        )
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("toMoreAlbumPage error " + e.message)
                }
            }

            is PageEvent.ToMoreVideoPageEvent -> {
                try {
                    startActivity(Intent(this, VideoActivity::class.java).apply {
                        // The group id is serialized with JsonUtils, so the receiving activity
                        // gets a JSON string rather than the raw value.
                        putExtra(
                            "videoGroupId", JsonUtils.toJsonString(event.videoGroupId)
                        )
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("toMoreVideoPage error " + e.message)
                }
            }

            is PageEvent.ToCategoryPageEvent -> {
                //跳转分类
                startActivity(Intent(this, CategoryRecipeActivity::class.java).apply {
                    // The category dto is passed as a JSON string under the key "categoryDto".
                    // This branch has no try/catch, so any exception from it propagates.
                    putExtra("categoryDto", JsonUtils.toJsonString(event.dto))
                })
            }

            is PageEvent.ToVideoDetailPageEvent -> {
                //跳转视频详情
                try {
                    // The video dto is serialized to JSON under "videoBean". A serialization or
                    // start failure falls into the catch below.
                    startActivity(Intent(this, VideoDetailActivity::class.java).apply {
                        putExtra(
                            "videoBean", JsonUtils.toJsonString(event.dto)
                        )
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("toVideoDetailPage error " + e.message)
                }
            }

            is PageEvent.ToAlbumDetailPageEvent -> {
                try {
                    // The album dto goes to NewsDetailActivity as JSON under "newsBean". Errors
                    // are handled the same way as in the other detail branches.
                    startActivity(Intent(this, NewsDetailActivity::class.java).apply {
                        putExtra(
                            "newsBean", JsonUtils.toJsonString(event.dto)
                        )
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("toAlbumDetailPage " + e.message)
                }

            }
        }
    }


    private fun openScan() {
        // Returns silently, with no message, when DeviceManager reports either the active-cook
        // status or the cooking status for the argument true.
        if (DeviceManager.getInstance().isActiveCookStatus(true) || DeviceManager.getInstance()
                .isCookingStatus(true)
        ) return

        // The scanner opens only from the callback, that is, after the camera permission request
        // has been answered. The scan result comes back through scanLauncher.
        PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA)) {
            scanLauncher.launch(
                Intent(
                    this,
                    ScanActivity::class.java
                )
            )
        }


    }

    override fun intents(): Flow<VideoClickAction> {
        // Because onStart emits before the channel is read, each new collection begins with
        // LoadData, followed by any clicks already buffered.
        return intentChannel.receiveAsFlow().onStart {
            //onStart 确保不为空
            emit(VideoClickAction.LoadData)
        }
    }

    /**
     * Registered in a property initializer, during construction. This meets the Activity Result
     * API rule that launchers be registered before the activity is started. ScanResultCallback
     * gets this activity and handles what ScanActivity returns.
     */
    private val scanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ScanResultCallback(this)
    )


}
