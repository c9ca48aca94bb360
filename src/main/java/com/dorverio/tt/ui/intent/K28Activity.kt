/*
 * Runs the product screen in an MVI loop. initView wires the title, module and video-card clicks
 * so each one pushes an ItemClickEvent into an unbounded channel. intents() exposes that channel
 * as a flow that starts with ClickBanner. render draws each K28State into the banner and the three
 * video cards. handleEffect turns each UiEffect into a toast, a popup or a navigation. Scanning a
 * device code passes through a cooking-status check and a camera permission request before the
 * registered launcher starts ScanActivity.
 */
package com.dorverio.tt.ui.intent

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.JsonUtils
import app.util.StringResolver
import app.util.ToastHelper
import com.blankj.utilcode.util.LogUtils
import app.intent.contract.ItemClickEvent
import app.intent.contract.K28RefreshListener
import app.intent.contract.K28State
import app.intent.contract.ScanResultCallback
import app.intent.contract.UiEffect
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
import com.dorverio.tt.ui.k28.easy.EasyActivity
import com.dorverio.tt.ui.k28.family.FamilyActivity
import com.dorverio.tt.ui.k28.feast.FeastActivity
import com.dorverio.tt.ui.popup.NewAlterPopup
import com.dorverio.tt.viewmodel.DeviceViewModel
import com.dorverio.worklibrary.util.DeviceManager
import com.dorverio.worklibrary.widgets.ModuleView
import com.dorverio.worklibrary.widgets.TitleView
import com.dorverio.worklibrary.widgets.VideoCard
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart

class K28Activity : BaseMviActivity<ItemClickEvent, K28State, UiEffect, K28VM>() {

    /**
     * UNLIMITED capacity means trySend from a click listener never fails for lack of room, so
     * clicks are buffered until the intents flow collects them.
     */
    val viewIntentChannel = Channel<ItemClickEvent>(Channel.UNLIMITED)
    val deviceViewModel: DeviceViewModel by viewModels()

    /**
     * Created lazily on first use. initView attaches this instance to the banner, and render feeds
     * data to the same instance.
     */
    private val bannerAdapter by lazy { DeviceBannerAdapter() }
    private val k28ViewModel: K28VM by viewModels() //绑定VM

    /**
     * Registered as a field initializer so registration happens while the activity is being
     * constructed, before it starts. Scan results are delivered to ScanResultCallback bound to
     * this activity.
     */
    private val scanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ScanResultCallback(activity = this),
    )

    companion object {
        private const val DEFAULT_CODE = 0

        // Lives in the companion object, so the activity is passed in explicitly. If the device
        // manager reports an active-cook or cooking status, it returns without scanning. Otherwise
        // ScanActivity launches only from inside the permission request's callback.
        private fun openScan(activity: K28Activity) {
            if (DeviceManager.instance.isActiveCookStatus(true) || DeviceManager.instance.isCookingStatus(true)) {
                return
            }

            PermissionUtils.request(activity, android.Manifest.permission.CAMERA) {
                activity.scanLauncher.launch(Intent(activity, ScanActivity::class.java))
            }
        }
    }

    override fun getViewModel(): K28VM = k28ViewModel //绑定VM


    override fun getLayoutId(): Int {
        return R.layout.activity_k28
    }

    /**
     * Wraps startActivity so that any exception while starting the page is printed and logged
     * instead of propagating out of handleEffect.
     */
    private fun startPage(clazz: Class<*>) {
        try {
            val intent = Intent(this, clazz)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("toEasyPage error ${e.message}")
        }
    }

    // Offers to scan a device code; camera permission is explained first when it is missing
    private fun showNoK28DevicePopup() {
        // The positive button checks the camera permission. When it is already granted, the scan
        // opens directly.
        NewAlterPopup.show(
            this,
            title = StringResolver.getStringSafe(R.string.tip_alter_channel),
            content = StringResolver.getStringSafe(R.string.shopping_bind_device),
            onPos = {
                if (PermissionUtils.isGranted(this, android.Manifest.permission.CAMERA)) {
                    openScan(this)
                } else {
                    // When the permission is missing, a second popup is shown first. Its positive
                    // button calls openScan, whose PermissionUtils.request is where the permission
                    // is actually asked for.
                    NewAlterPopup.show(
                        this,
                        title = StringResolver.getStringSafe(2131886113),
                        content = StringResolver.getStringSafe(2131886112),
                        onPos = { openScan(this) }
                    )
                }
            }
        )
    }

    override fun initView() {
        // The safe call skips the listener if the layout has no SwipeRefreshLayout with this id.
        // The listener is given this activity.
        findViewById<SwipeRefreshLayout?>(R.id.srl_refresh)?.setOnRefreshListener(K28RefreshListener(this))

        // The title's trailing lambda closes this screen.
        findViewById<TitleView>(R.id.tt_title)?.init(StringResolver.getStringSafe(R.string.product_intent)) {
            finish()
        }
        // Each module click only enqueues an event. The trySend result is not checked, which the
        // unlimited channel allows.
        findViewById<ModuleView>(R.id.md_exquisite)?.init(StringResolver.getStringSafe(R.string.product_highest), R.mipmap.icon_intent_blend) {
            viewIntentChannel.trySend(ItemClickEvent.ClickHeader)
        }
        findViewById<ModuleView>(R.id.md_family)?.init(StringResolver.getStringSafe(R.string.product_son), R.mipmap.icon_intent_son) {
            viewIntentChannel.trySend(ItemClickEvent.ClickSearch)
        }
        findViewById<ModuleView>(R.id.md_easy)?.init(StringResolver.getStringSafe(R.string.product_feast), R.mipmap.icon_intent_imitation) {
            viewIntentChannel.trySend(ItemClickEvent.ClickCategory)
        }
        // The second argument sends ClickRetry. The trailing lambda receives the clicked item and
        // wraps it in ClickTastyItem, so the item travels with the event.
        findViewById<VideoCard>(R.id.cv_tasty)?.init(
            StringResolver.getStringSafe(R.string.product_video),
            { viewIntentChannel.trySend(ItemClickEvent.ClickRetry) }) {
            viewIntentChannel.trySend(ItemClickEvent.ClickTastyItem(it))
        }
        findViewById<VideoCard>(R.id.cv_first)?.init(
            StringResolver.getStringSafe(R.string.product_video_best),
            { viewIntentChannel.trySend(ItemClickEvent.ClickLoadMore) }) {
            viewIntentChannel.trySend(ItemClickEvent.ClickFirstItem(it))
        }
        findViewById<VideoCard>(R.id.cv_part)?.init(
            StringResolver.getStringSafe(R.string.product_video_new),
            { viewIntentChannel.trySend(ItemClickEvent.ClickClose) }) {
            viewIntentChannel.trySend(ItemClickEvent.ClickPartItem(it))
        }

        (this.findViewById<BannerVideo>(R.id.bn_top))?.apply {
            setBannerGalleryEffect(15, 10)
            setIndicator(CircleIndicator(this@K28Activity))
            setAdapter(bannerAdapter)
        }
    }

    /**
     * Every state pushes full lists and titles to all three cards and the banner, so the screen
     * always mirrors the latest state. isRefreshing is copied from the state, so the spinner stops
     * only when a state with false arrives.
     */
    override fun render(viewState: K28State) {
        viewState as K28State

        bannerAdapter.setData(viewState.bannerList)

        findViewById<VideoCard>(R.id.cv_tasty)?.updateList(viewState.tastyList)
        findViewById<VideoCard>(R.id.cv_first)?.updateList(viewState.firstList)
        findViewById<VideoCard>(R.id.cv_tasty)?.updateTitle(viewState.tastyText)
        findViewById<VideoCard>(R.id.cv_first)?.updateTitle(viewState.firstText)
        findViewById<VideoCard>(R.id.cv_part)?.updateTitle(viewState.partText)
        findViewById<VideoCard>(R.id.cv_part)?.updateList(viewState.partList)
        findViewById<SwipeRefreshLayout?>(R.id.srl_refresh)?.isRefreshing = viewState.isRefreshing

    }

    override fun handleEffect(event: UiEffect) {

        event as UiEffect
        when (event) {
            is UiEffect.ShowToast -> {
                ToastHelper.showToastText(event.toast)
            }
            is UiEffect.Dismiss -> {
                // A Dismiss effect opens the bind-device popup that can lead to scanning.
                showNoK28DevicePopup()
            }
            is UiEffect.Finish -> {
                try {
                    val intent = Intent(this, NewsActivity::class.java)
                    // A fixed group id is passed under the key newsGroupId. NewsActivity must read
                    // the same key.
                    intent.putExtra("newsGroupId", "1495694253852377090")
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("toMoreAlbumPage error ${e.message}")
                }
            }

            is UiEffect.NavAlbumDetail -> {
                val news = event.news
                try {
                    val intent = Intent(this, NewsDetailActivity::class.java)
                    // The news object travels as a JSON string under newsBean, so the detail
                    // screen has to parse it back.
                    intent.putExtra("newsBean", JsonUtils.toJsonString(news))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("toAlbumDetailPage ${e.message}")
                }
            }
            is UiEffect.NavToMoreVideo -> {
                val videoGroupId = event.videoGroupId
                try {
                    val intent = Intent(this, VideoActivity::class.java)
                    // The group id is also passed through JsonUtils.toJsonString, so the extra
                    // holds its JSON serialization rather than the raw value.
                    intent.putExtra(
                        "videoGroupId",
                        JsonUtils.toJsonString(videoGroupId)
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("toMoreVideoPage error ${e.message}")
                }
            }
            is UiEffect.NavVideoDetail -> {
                val VideoBean = event.dto
                try {
                    val intent = Intent(this, VideoDetailActivity::class.java)
                    // The video item is serialized to JSON under videoBean, the same way as the
                    // news detail.
                    intent.putExtra(
                        "videoBean",
                        JsonUtils.toJsonString(VideoBean)
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("toVideoDetailPage error ${e.message}")
                }
            }
            is UiEffect.Reload->{
                // Reload, Close and Back each open a fixed page through startPage, so failures
                // here are logged rather than thrown.
                startPage(EasyActivity::class.java)
            }
            is UiEffect.Close->{
                startPage(FeastActivity::class.java)
            }
            is UiEffect.Back->{
                startPage(FamilyActivity::class.java)
            }
        }
    }

    /**
     * consumeAsFlow allows only one collector. A second collection of this flow fails, and events
     * taken by the first collector are removed from the channel. onStart emits ClickBanner before
     * any queued click, so every successful collection begins with that event.
     */
    override fun intents(): Flow<ItemClickEvent> {
        return viewIntentChannel.consumeAsFlow()
            .onStart { emit(ItemClickEvent.ClickBanner) }
    }


}
