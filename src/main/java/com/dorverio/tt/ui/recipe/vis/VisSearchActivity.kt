/*
 * Shows recipe search results for the names passed in as a JSON list in the "INTENT_IMAGE_RESULT"
 * extra. Each name becomes a tab tagged with that name, and selecting a tab runs
 * searchViewModel.search and shows the refresh spinner. Results reach the two-column grid through
 * LiveData observers: latestRecipes replaces the list, moreRecipes appends to it, and loadState
 * reports progress. The MVI base class gets visSearchViewModel and an intent flow that starts with
 * a no-op event, while render and handleEffect do nothing.
 */
package com.dorverio.tt.ui.recipe.vis

import android.util.Log
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.JsonUtils
import app.util.LogUtil
import app.popup.TabSelectionListener
import app.recipe.vis.ui.ItemClickListener
import app.recipe.vis.ui.LoadMoreListener
import app.recipe.vis.ui.LoadStateObserver
import app.recipe.vis.ui.MenuListAppendObserver
import app.recipe.vis.ui.MenuListReplaceObserver
import app.recipe.vis.ui.RefreshListener
import app.recipe.vis.ui.VisEvents
import app.recipe.vis.ui.VisKeyListener
import app.recipe.vis.ui.VisListener
import app.recipe.vis.ui.VisSearchState
import com.jaldetra.common.util.grid.TwoGridDecoration
import com.google.android.material.tabs.TabLayout
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.tt.ui.k29.category.CategoryRecipeAdapter
import com.dorverio.tt.ui.search.SearchViewModel
import com.dorverio.worklibrary.widgets.RvEmptyView
import com.dorverio.worklibrary.widgets.TitleView
import sdk.config.AppContextHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart

class VisSearchActivity : BaseMviActivity<VisEvents, VisSearchState, VisListener, VisSearchVM>() {

    companion object {
        /**
         * Index of the name searched on launch. An empty list makes images[defaultTabIndex] throw,
         * and the catch below only logs it, so no first search runs.
         */
        const val defaultTabIndex = 0
    }

    /**
     * Created lazily on first use in initView, where it is set up and attached to the grid.
     */
    val recipeAdapter: CategoryRecipeAdapter by lazy {
        CategoryRecipeAdapter()
    }
    val searchViewModel: SearchViewModel by viewModels()
    private val visSearchViewModel: VisSearchVM by viewModels()
    /**
     * An unlimited buffer means sending never suspends and trySend succeeds while the channel is
     * open.
     */
    private val intentChannel = Channel<VisEvents>(Channel.UNLIMITED)
    override fun getLayoutId() = R.layout.activity_vis_search
    override fun initView() {
        //toolbar title
        findViewById<TitleView>(R.id.tv_title)?.init("识别结果") {
            finish()
        }
        // Tabs without a String tag are ignored. Added before the tabs, so the selection of the
        // first tab as it is added is the one TabSelectionListener lets pass by.
        findViewById<TabLayout>(R.id.tab_layout)?.addOnTabSelectedListener(TabSelectionListener { tab ->
            (tab.tag as String?)?.let { query ->
                searchViewModel.search(query)
                findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true
            }
        })
        try {
            val images =
                JsonUtils.parseList(intent?.getStringExtra("INTENT_IMAGE_RESULT"), String::class.java)
            findViewById<TabLayout>(R.id.tab_layout)?.apply {
                // Clears any existing tabs before adding one per name, so the tabs match the
                // parsed list in order.
                removeAllTabs()
                images.forEachIndexed { _, name ->
                    val iTab = newTab().setText(name).setTag(name)
                    iTab.view.isLongClickable = false
                    addTab(iTab)
                }
            }
            //初始化数据
            searchViewModel.search(images[defaultTabIndex])
            findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.log(Log.DEBUG, "SearchActivity", "initIntentData error ${e.message}")
        }
        findViewById<TabLayout>(R.id.tab_layout)?.setOnKeyListener(VisKeyListener.instance)
        findViewById<RecyclerView>(R.id.rv_recipe)?.apply recycler@{
            val column = 2
            val layoutManager = GridLayoutManager(context, column)
            // 14 dp is converted to pixels for the spacing between and around the two columns.
            val spacing = AppContextHolder.dpToPx(14f)
            addItemDecoration(TwoGridDecoration(spacing))
            this.layoutManager = layoutManager
            recipeAdapter.apply {
                setEmptyView(RvEmptyView(this@recycler.context).apply { tag = 4 })
                animationEnable = true
                // Load-more, item-click, observer and refresh listeners all receive this activity.
                loadMoreModule.setOnLoadMoreListener(LoadMoreListener(this@VisSearchActivity))
                setOnItemClickListener(ItemClickListener(this@VisSearchActivity))
            }.also { adapter ->
                this.adapter = adapter
            }
        }
        searchViewModel.apply {
            // latestRecipes replaces the adapter's list, while moreRecipes adds the next page to
            // it.
            latestRecipes.observe(this@VisSearchActivity, MenuListReplaceObserver(this@VisSearchActivity))
            moreRecipes.observe(this@VisSearchActivity, MenuListAppendObserver(this@VisSearchActivity))
            loadState.observe(this@VisSearchActivity, LoadStateObserver(this@VisSearchActivity))
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.setOnRefreshListener(RefreshListener(this))
    }

    override fun getViewModel(): VisSearchVM {
        return visSearchViewModel
    }

    /**
     * The view is driven by the LiveData observers, so the state is ignored here.
     */
    override fun render(viewState: VisSearchState) {
    }

    override fun handleEffect(event: VisListener) {
    }

    override fun intents(): Flow<VisEvents> {
        // Emits NoopVisEvent first, so a collector receives an event before anything is sent.
        // consumeAsFlow allows only one collection.
        return intentChannel.consumeAsFlow().onStart { emit(VisEvents.NoopVisEvent) }
    }

}
