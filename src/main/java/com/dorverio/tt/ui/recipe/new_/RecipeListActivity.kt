/*
 * Shows a recipe grid with two optional rows of category tabs on top, using a model-view-intent
 * loop: user actions become RecipeListEvent values sent into an unbounded channel, which the base
 * activity reads through intents(), and the resulting RecipeListState is drawn by render(). Tab
 * selections send the CategoryDto stored as each tab's tag. The view model's recipe,
 * appended-recipe and load-state LiveData are observed separately from render(). One-off UiEvent
 * effects show a toast or open the detail page.
 */
package com.dorverio.tt.ui.recipe.new_

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.ToastHelper
import app.popup.TabSelectionListener
import app.recipe.list.state.CloudMenuListObserver
import app.recipe.list.state.CloudMenuObserver
import app.recipe.list.state.EmptyStateObserver
import app.recipe.list.state.ItemClickToDetail
import app.recipe.list.state.RetryRefreshListener
import app.recipe.list.state.RecipeListEvent
import app.recipe.list.state.RecipeListState
import app.recipe.list.state.RefreshRequestListener
import app.recipe.list.state.TabFirstKeyListener
import app.recipe.list.state.TabSecondKeyListener
import app.recipe.list.state.UiEvent
import com.jaldetra.common.util.grid.TwoGridDecoration
import com.google.android.material.tabs.TabLayout
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.tt.ui.k29.category.CategoryRecipeAdapter
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.widgets.RvEmptyView
import com.dorverio.worklibrary.widgets.TitleView
import sdk.config.AppContextHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class RecipeListActivity : BaseMviActivity<RecipeListEvent, RecipeListState, UiEvent, RecipeListVM>() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun getLayoutId() = 2131558477

    /**
     * Hands the base class the activity-scoped view model; viewModels() creates it on first access
     * and keeps it across configuration changes.
     */
    override fun getViewModel() = viewModel
    @get:JvmName("getRecipeListVM")
    private val viewModel: RecipeListVM by viewModels()
    /**
     * Unlimited capacity lets trySend succeed without suspending while the channel is open, so
     * events sent before anything collects are buffered rather than dropped.
     */
    val eventChannel: Channel<RecipeListEvent> = Channel(Channel.UNLIMITED)

    val recipeAdapter by lazy {
        CategoryRecipeAdapter()
    }

    /**
     * Hash of the last tab list built into each TabLayout; starting at zero means the first
     * non-empty list is built unless its hash is also zero.
     */
    private var tabFirstHash = 0
    private var tabSecondHash = 0

    override fun initView() {
        findViewById<TitleView>(R.id.tt_title)
            ?.init("") {
                finish()
            }

        findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.setOnRefreshListener(RefreshRequestListener(this))

        findViewById<RecyclerView>(R.id.rv_recipe)?.let { recyclerView ->
            val manager = GridLayoutManager(recyclerView.context, 2)
            recyclerView.addItemDecoration(TwoGridDecoration(AppContextHolder.dp2px(14f)))
            recyclerView.layoutManager = manager
            val adapter = recipeAdapter
            // The empty view is attached before the adapter is set on the RecyclerView, so an
            // empty result shows it from the first layout.
            adapter.setEmptyView(RvEmptyView(this).apply { tag = 4 })
            adapter.setOnItemClickListener(ItemClickToDetail(this))
            adapter.loadMoreModule.setOnLoadMoreListener(RetryRefreshListener(this))
            recyclerView.adapter = adapter
        }

        findViewById<TabLayout>(R.id.tab_first)
            ?.let { tablayout ->

                tablayout.addOnTabSelectedListener(
                    TabSelectionListener { tab ->
                        (tab.tag as CategoryDto?)?.let {
                            // Tabs without a CategoryDto tag send nothing; the tag is set in
                            // populateTabs.
                            eventChannel.trySend(RecipeListEvent.SelectFirstCategory(it))
                        }
                    }
                )

                tablayout.setOnKeyListener(TabFirstKeyListener.INSTANCE)
            }

        findViewById<TabLayout>(R.id.tab_second)
            ?.let { tablayout ->
                tablayout.addOnTabSelectedListener(
                    TabSelectionListener { tab ->
                        (tab.tag as CategoryDto?)?.let {
                            eventChannel.trySend(RecipeListEvent.SelectSecondCategory(it))
                        }
                    }
                )

                tablayout.setOnKeyListener(TabSecondKeyListener.INSTANCE)
            }

        viewModel.recipes.observe(this, CloudMenuListObserver(this))
        viewModel.appendedRecipes.observe(this, CloudMenuObserver(this))
        viewModel.loadState.observe(this, EmptyStateObserver(this))
    }

    /**
     * Tab rows are hidden for a null or empty list and rebuilt only when the list hash changes, so
     * repeated renders with equal lists keep the existing tabs and their selection.
     */
    override fun render(viewState: RecipeListState) {
        viewState as RecipeListState

        findViewById<TitleView>(R.id.tt_title)?.updateTitle(viewState.title)

        findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.run {
            isRefreshing = viewState.isRefreshing
        }

        viewState.firstTabList.also { list ->

            if (list.isNullOrEmpty()) {
                findViewById<TabLayout>(R.id.tab_first)?.let { AppUtils.setHidden(it, true) }
            } else {

                findViewById<TabLayout>(R.id.tab_first)?.let { AppUtils.setHidden(it, false) }

                // List hashCode combines the elements' hashes, so a changed order or a changed
                // element usually changes it; for example, a list rendered again unchanged yields
                // the same hash and skips the rebuild.
                val hash = list.hashCode()

                // Rebuild the tabs only when the list content changed
                if (hash != tabFirstHash) {
                    tabFirstHash = hash

                    findViewById<TabLayout>(R.id.tab_first).let { tablayout ->
                        populateTabs(tablayout, list)
                    }
                }
            }
        }

        viewState.secondTabList.also { list ->
            if (list.isNullOrEmpty()) {
                findViewById<TabLayout>(R.id.tab_second)?.let { AppUtils.setHidden(it, true) }
            } else {
                findViewById<TabLayout>(R.id.tab_second)?.let { AppUtils.setHidden(it, false) }

                val hash = list.hashCode()

                if (hash != tabSecondHash) {
                    tabSecondHash = hash

                    findViewById<TabLayout>(R.id.tab_second).let { tablayout ->
                        populateTabs(tablayout, list)
                    }
                }
            }
        }
    }

    /**
     * Queues the Initial event with both intent extras (either may be null) right after the base
     * setup, before any tab or refresh event can be sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventChannel.trySend(
            RecipeListEvent.Initial(
                intent?.getStringExtra("categoryId"),
                intent?.getStringExtra("parentId")
            )
        )
    }

    override fun intents(): Flow<RecipeListEvent> {
        // receiveAsFlow hands each event to only one collector, and the flow can be collected once
        // the base class starts reading it.
        return eventChannel.receiveAsFlow()
    }

    override fun handleEffect(event: UiEvent) {
        event as UiEvent
        when (event) {
            is UiEvent.Toast -> ToastHelper.showToastText(event.toast ?: "")

            is UiEvent.ToDetailPage -> AppUtils.toRecipeDetail(this, event.item)
        }
    }

    /**
     * Clears and re-adds every tab; in TabLayout, adding a tab to an empty layout selects it, so
     * the selection listeners from initView can fire during a rebuild.
     */
    private fun populateTabs(tabLayout: TabLayout, tabData: List<CategoryDto>) {
        tabLayout.run {
            removeAllTabs()
            for (data in tabData) {
                val tabText = data.showName
                newTab().run {
                    setText(tabText)
                    // The CategoryDto is kept as the tag so the selection listeners can cast it
                    // back.
                    setTag(data)
                    view.isLongClickable = false
                    addTab(this)
                }
            }
        }
    }
}
