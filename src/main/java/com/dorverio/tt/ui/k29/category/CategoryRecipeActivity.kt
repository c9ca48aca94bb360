/*
 * Runs a category recipe screen as an MVI loop. User input becomes CategoryAction values sent
 * through a channel that the base class reads via intents(). render() redraws the tabs and the
 * refresh spinner from each CategoryRecipeState, and handleEffect() runs one-shot RecipeAction
 * effects. initView() parses the CategoryDto extra, sends the first action and wires listeners and
 * LiveData observers. Tab rebuilding is gated by a hash kept in the shared TabUtils object.
 */
package com.dorverio.tt.ui.k29.category

import android.util.Log
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import sdk.config.AppContextHolder
import app.k29.category.CategoryAction
import app.k29.category.CategoryRecipeState
import app.k29.category.EmptyStateObserver
import app.k29.category.ItemClickListener
import app.k29.category.MenuAppendObserver
import app.k29.category.MenuSetObserver
import app.k29.category.RecipeAction
import app.k29.category.RefreshListener
import app.k29.category.RetryClickListener
import app.popup.TabSelectionListener
import app.ui.listcallback.TabKeyListener
import app.ui.TabUtils
import app.util.JsonUtils
import app.util.ToastHelper
import com.jaldetra.common.util.grid.TwoGridDecoration
import com.google.android.material.tabs.TabLayout
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.widgets.RvEmptyView
import com.dorverio.worklibrary.widgets.TitleView
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow

class CategoryRecipeActivity :
    BaseMviActivity<CategoryAction, CategoryRecipeState, RecipeAction, CategoryRecipeVM>() {

    companion object {
        const val defaultIndex: Int = 0
    }

    // 实现 intents() 方法
    override fun intents(): Flow<CategoryAction> {
        // consumeAsFlow lets the channel be collected only once; a second collection throws.
        return intents.consumeAsFlow()
    }

    /**
     * Int.MAX_VALUE is the unlimited capacity, so trySend never fails for lack of room, and
     * actions sent before collection starts stay buffered.
     */
    val intents: Channel<CategoryAction> = Channel(Int.MAX_VALUE)
    override fun getLayoutId(): Int {
        return R.layout.k29_activity_category_recipe
    }

    private val vm: CategoryRecipeVM by viewModels()
    override fun getViewModel(): CategoryRecipeVM = vm

    val recipeAdapter: CategoryRecipeAdapter by lazy {
        CategoryRecipeAdapter()
    }

    override fun initView() {
        // 获取传递过来的数据
        val category = JsonUtils.parseObject(
            intent?.getStringExtra("categoryDto"),
            CategoryDto::class.java
        )

        // A missing or unparsable extra closes the screen before any action is sent or any view is
        // wired.
        if (category == null) {
            finish()
            return
        }
        // 发送初次获取列表的Action
        intents.trySend(CategoryAction.InitialPage(category))
        // 重置 Tab 列表的哈希记录
        TabUtils.lastTabHash = 0
        // Tabs built in render carry their CategoryDto as the tag; a tab whose tag is null sends
        // nothing.
        findViewById<TabLayout>(R.id.tab_layout)?.addOnTabSelectedListener(TabSelectionListener(
            onTabSelected = { tab ->
                (tab.tag as CategoryDto?)?.run {
                    // 将 Tab 被点击的事件发送给 VM 处理
                    intents.trySend(CategoryAction.ClickCategoryItem(this))
                }
            }
        ))
        // 设置键盘监听器
        findViewById<TabLayout>(R.id.tab_layout)?.setOnKeyListener(TabKeyListener.INSTANCE)
        /**
         * 适配器页面
         */
        findViewById<RecyclerView>(R.id.rv_recipe)?.apply {
            val gridLayoutManager = GridLayoutManager(context, 2)
            this.addItemDecoration(TwoGridDecoration(AppContextHolder.dp(14f)))
            layoutManager = gridLayoutManager
            adapter = recipeAdapter.apply {
                setEmptyView(RvEmptyView(this@CategoryRecipeActivity).apply { tag = 4 })
                setOnItemClickListener(ItemClickListener(this@CategoryRecipeActivity))
                loadMoreModule.setOnLoadMoreListener(RetryClickListener(this@CategoryRecipeActivity))
            }
        }

        // 观察 ViewModel 的数据
        vm.recipeList.observe(this, MenuSetObserver(this))
        // The observers are bound to this activity's lifecycle, so LiveData stops delivering to
        // them once it is destroyed.
        vm.loadMoreList.observe(this, MenuAppendObserver(this))
        vm.loadState.observe(this, EmptyStateObserver(this))

        findViewById<TitleView>(R.id.tl_title)?.init(category.showName) { finish() }
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            ?.setOnRefreshListener(RefreshListener(this))
    }

    override fun render(state: CategoryRecipeState) {
        findViewById<TabLayout>(R.id.tab_layout)?.run {
            val titleList = state.categoryList
            // Equal category lists give equal hashes, so a render with unchanged categories keeps
            // the existing tabs and their selection. Because initView resets lastTabHash to 0, a
            // hash left by an earlier screen cannot skip the first build.
            val hashCode = titleList.hashCode()
            Log.d("LogX", "TabUtils updateTabs hashCode=$hashCode lastTabHash=${TabUtils.lastTabHash}")
            // 列表未变化时不重建 Tab
            if (hashCode != TabUtils.lastTabHash) {
                TabUtils.lastTabHash = hashCode
                // Clearing tabMap together with the tabs keeps it holding only the current tabs,
                // each category mapped to its own tab.
                removeAllTabs()
                TabUtils.tabMap.clear()
                for (item in titleList) {
                    val tab = newTab().setText(item.showName).setTag(item)
                    tab.view.isLongClickable = false
                    // Adding the first tab to an empty TabLayout selects it. That fires the
                    // listener from initView and sends ClickCategoryItem for the first category.
                    addTab(tab)
                    TabUtils.tabMap[item] = tab
                }
            }
        }
        // The spinner follows state.isRefreshing on every render, so it stops only when the view
        // model emits false.
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            ?.isRefreshing = state.isRefreshing
    }

    /**
     * One-shot effects: show a toast with the message, or open the recipe detail page for the
     * tapped item.
     */
    override fun handleEffect(event: RecipeAction) {
        when (event) {
            is RecipeAction.ToastAction -> ToastHelper.showToastText(event.message)
            is RecipeAction.ToDetailPage -> AppUtils.toRecipeDetailActivity(this, event.item)
        }
    }
}
