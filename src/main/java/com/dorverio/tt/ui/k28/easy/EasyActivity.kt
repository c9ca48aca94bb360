/*
 * Shows a two-column, paginated, pull-to-refresh grid of cloud menu items backed by EasyVM through
 * the MVI base activity. initView wires the title bar, refresh, item-click and load-more
 * listeners, and observers of the view model's recipes, moreRecipes and loadStatus LiveData, each
 * built from this activity. Intents reach the view model through intentChannel, which intents()
 * exposes as a flow that opens with RetryEvent. render maps state onto the refresh spinner only,
 * and handleEffect runs one-off events such as opening a detail screen.
 */
package com.dorverio.tt.ui.k28.easy

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.util.StringResolver
import app.util.ToastHelper
import app.k28.easy.AddDataObserver
import app.k28.easy.EasyEvent
import app.k28.easy.EasyIntent
import app.k28.easy.EasyState
import app.k28.easy.ItemClickListener
import app.k28.easy.LoadMoreListener
import app.k28.easy.LoadStateObserver
import app.k28.easy.RefreshListener
import app.k28.easy.RetryEvent
import app.k28.easy.SetListObserver

import sdk.config.AppContextHolder

import com.jaldetra.common.util.grid.TwoGridDecoration
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.worklibrary.widgets.RvEmptyView
import com.dorverio.worklibrary.widgets.TitleView

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart

class EasyActivity : BaseMviActivity<EasyIntent, EasyState, EasyEvent, EasyVM>() {

    /**
     * The viewModels delegate creates EasyVM on first read and scopes it to this activity, so it
     * outlives configuration changes; getViewModel reads it.
     */
    private val viewModelLazy = viewModels<EasyVM>()
    /**
     * Int.MAX_VALUE is the unlimited capacity, so sending an intent never suspends or drops; the
     * channel is public so objects built from this activity can reach it.
     */
    val intentChannel: Channel<EasyIntent> =
        Channel(Int.MAX_VALUE)

    /**
     * The adapter is built on first access, which happens in initView.
     */
    private val recipeAdapterLazy = lazy { EasyRecipeAdapter() }
    val recipeAdapter by recipeAdapterLazy

    override fun getLayoutId(): Int = R.layout.easy_activity_easy

    override fun getViewModel(): EasyVM = viewModelLazy.value

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun initView() {
        findViewById<TitleView>(R.id.tl_easy)?.init(StringResolver.getStringSafe(R.string.labelCloudRecipe),
            { finish() })
        findViewById<SwipeRefreshLayout>(R.id.srl_recipe)?.setOnRefreshListener(RefreshListener(this))

        findViewById<RecyclerView>(R.id.rv_recipe)?.run {
            // Two columns per row.
            val glManager = GridLayoutManager(context, 2)

            // The 13dp spacing is converted to pixels, so the gap scales with screen density.
            addItemDecoration(TwoGridDecoration(AppContextHolder.dp2px(13f)))
            layoutManager = glManager
            recipeAdapter.run {
                setEmptyView(RvEmptyView(this@EasyActivity).apply { tag = 4 })
                setOnItemClickListener(ItemClickListener(this@EasyActivity))
                loadMoreModule.run {
                    setOnLoadMoreListener(LoadMoreListener(this@EasyActivity))
                }
            }
            adapter = recipeAdapter
        }

        // These observers are tied to the activity lifecycle, so list and load-state updates stop
        // once it is destroyed.
        getViewModel().recipes.observe(this, SetListObserver(this))
        getViewModel().moreRecipes.observe(this, AddDataObserver(this))
        getViewModel().loadStatus.observe(this, LoadStateObserver(this))
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun intents(): Flow<EasyIntent> = intentChannel.consumeAsFlow().onStart {
        emit(RetryEvent)
    }

    override fun render(state: EasyState) {
        // Only the refreshing flag comes from state; list contents arrive through the LiveData
        // observers.
        findViewById<SwipeRefreshLayout>(R.id.srl_recipe)?.isRefreshing = state.isRefreshing
    }

    override fun handleEffect(effect: EasyEvent) {
        when (effect) {
            is EasyEvent.ToastEvent -> ToastHelper.showToastText(null)
            is EasyEvent.ToDetailEvent -> AppUtils.openDetail(this@EasyActivity, effect.item)
        }
    }

    companion object {
        const val defaultCode = 0
    }

}
