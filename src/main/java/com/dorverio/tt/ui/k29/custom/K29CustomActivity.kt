/*
 * Shows a two-column recipe grid and plugs into BaseMviActivity through its intents, render and
 * handleEffect hooks. User input becomes K29CustomAction values: the set-card cancel button sends
 * BackAction, and a MsgEvent whose what equals 196611 sends DismissAction, both into one channel.
 * intents() exposes that channel as a flow that first emits InitAction. render only toggles the
 * refresh spinner and the loading view. handleEffect turns one-off events into a toast, a detail
 * page, or the survey page. Recipe data arrives separately through the view model's recipeList
 * LiveData.
 */
package com.dorverio.tt.ui.k29.custom

import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.k29custom.ui.ItemClickListener
import app.k29custom.ui.K29CustomAction
import app.k29custom.ui.K29CustomNavEvent as K29CustomEvent
import app.k29custom.ui.K29CustomState
import app.k29custom.ui.RecipeListObserver
import app.k29custom.ui.RefreshClickListener
import app.k29custom.ui.SwipeRefreshListener
import app.util.KvStore
import app.util.StringResolver
import app.util.ToastHelper
import sdk.config.AppContextHolder
import com.jaldetra.common.util.grid.TwoGridDecoration
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.tt.ui.k29.category.CategoryRecipeAdapter
import com.dorverio.tt.ui.web.CustomActivity
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.widgets.RvEmptyView
import com.dorverio.worklibrary.widgets.SetCard
import com.dorverio.worklibrary.widgets.TitleView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * k29自定义页，展示菜谱列表并处理页面交互
 */
class K29CustomActivity : BaseMviActivity<K29CustomAction, K29CustomState, K29CustomEvent, K29CustomVM>() {

    /**
     * Scoped to this activity by the viewModels delegate, and getViewModel returns this same
     * instance to the base class.
     */
    private val customViewModel by viewModels<K29CustomVM>()
    // 容量为 Int.MAX_VALUE 的意图通道
    val intents: Channel<K29CustomAction> = AppUtils.createChannel(Int.MAX_VALUE, null, null, 6)
    val recipeAdapter by lazy { CategoryRecipeAdapter() }

    override fun getLayoutId() = R.layout.act_custom_k29
    override fun getViewModel() = customViewModel

    override fun initView() {
        findViewById<TitleView>(R.id.tl_title)?.init(StringResolver.getStringSafe(R.string.custom_title)) { finish() }
        findViewById<SetCard>(R.id.cv_set)?.init(
            StringResolver.getStringSafe(R.string.custom_title),
            StringResolver.getStringSafe(R.string.cancel)
        ) {
            // trySend does not suspend, so it can run inside this click callback.
            intents.trySend(K29CustomAction.BackAction)
        }

        findViewById<AppCompatImageView>(R.id.iv_refresh)?.setOnClickListener(RefreshClickListener(this))
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.setOnRefreshListener(SwipeRefreshListener(this))

        // 尚未定制时打开定制页
        if (!KvStore.getBoolean("customized", false)) {
            CustomActivity.startSurveyPage1(this)
        }

        findViewById<RecyclerView>(R.id.rv_recipe)?.apply {
            val manager = GridLayoutManager(context, 2)
            // Converts 14 dp to pixels for the spacing between the two grid columns.
            addItemDecoration(TwoGridDecoration(AppContextHolder.dpToPx(14f)))
            layoutManager = manager
            recipeAdapter.apply {
                // With load-more off, the grid shows only the lists pushed by RecipeListObserver.
                loadMoreModule.isEnableLoadMore = false
                setEmptyView(RvEmptyView(this@K29CustomActivity).apply {
                    tag = 4
                })
                setOnItemClickListener(ItemClickListener(this@K29CustomActivity))
            }
            adapter = recipeAdapter
        }

        // The observer is tied to this activity's lifecycle, so list updates arrive only while the
        // activity is started.
        customViewModel.recipeList.observe(this, RecipeListObserver(this))
    }

    override fun render(viewState: K29CustomState) {
        viewState as K29CustomState
        // Clears the pull-to-refresh spinner once the state reports refreshing is over.
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = viewState.isRefreshing
        findViewById<View>(R.id.ll_loading)?.let { AppUtils.setGone(it, !viewState.showLoading) }
    }

    /**
     * EventBus delivers this on the main thread, so sending into the channel happens there as
     * well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MsgEvent) {
        // Every other MsgEvent is ignored.
        if (event.what == 196611) {
            intents.trySend(K29CustomAction.DismissAction)
        }
    }

    override fun handleEffect(event: K29CustomEvent) {
        event as K29CustomEvent
        when (event) {
            is K29CustomEvent.ToastEvent -> ToastHelper.showToastText(event.msg)
            is K29CustomEvent.ToDetailPageEvent -> AppUtils.openDetail(this, event.item)
            is K29CustomEvent.EmptyEvent -> CustomActivity.startSurveyPage1(this)
        }
    }

    /**
     * onStart runs on every collection, so InitAction comes before any queued channel actions each
     * time the base class collects this flow.
     */
    override fun intents(): Flow<K29CustomAction> =
        AppUtils.channelAsFlow(intents).onStart { emit(K29CustomAction.InitAction) }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
