/*
 * Runs the recipe search screen: a keyword box, a flow list of recent searches kept in KvStore, a
 * two-column results grid with load-more, and two flow lists of cooked and new recipes. onCreate
 * hands this activity to listener and observer objects and subscribes them to the SearchViewModel
 * streams. Only after that does it start the three initial fetches. Submitting a search updates
 * the saved history, swaps the history panel for the results container and asks the view model to
 * search.
 */
package com.dorverio.tt.ui.search

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.FrameLayout

import app.search.listener.ClearHistoryClickListener
import app.search.listener.HistoryClickListener
import app.search.listener.HistoryListObserver
import app.search.listener.LoadMoreListener
import app.search.listener.LoadStateObserver
import app.search.listener.NewRecipeClickListener
import app.search.listener.NewRecipeListObserver
import app.search.listener.SearchClickListener
import app.search.listener.SearchEditorActionListener
import app.search.listener.SearchTextWatcher
import app.search.listener.TopRecipeClickListener
import app.search.listener.TopRecipeListObserver
import app.search.listener.UserRecipeAppendObserver
import app.search.listener.UserRecipeClickListener
import app.search.listener.UserRecipeListObserver

import app.util.KvStore
import app.util.LogUtil
import app.util.ToastHelper

import com.blankj.utilcode.util.LogUtils

import sdk.config.AppContextHolder

import com.alibaba.fastjson.JSON
import com.jaldetra.common.util.grid.TwoGridDecoration
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.ui.k29.category.CategoryRecipeAdapter
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.library.flowlayout.FlowLayoutManager
import com.library.flowlayout.SpaceItemDecoration

import me.jessyan.autosize.utils.AutoSizeUtils

class SearchActivity : BaseLoginActivity() {

    val historyAdapter by lazy { HistoryAdapter() }
    /**
     * Recent keywords, newest first, capped at ten. initHistory loads them, submitSearch reorders
     * them, and historyAdapter is refreshed from this list.
     */
    var searchHistory: MutableList<String> = mutableListOf()

    val recipeAdapter by lazy { CategoryRecipeAdapter() }

    /**
     * Same adapter class as newRecipeAdapter; onCreate turns on showCookedCount only for this one.
     */
    val cookedRecipeAdapter by lazy { TopRecipeAdapter() }

    val newRecipeAdapter by lazy { TopRecipeAdapter() }

    val viewModel by viewModels<SearchViewModel>()

    /**
     * The back icon in onCreate calls this, and it goes straight to the superclass back handling.
     */
    fun onBackIconClick(view: View?) {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    companion object {
        /**
         * Fallback passed to getIntExtra when the intent carries no searchType extra.
         */
        const val defaultSearchType = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        initIntentData()
        // Must run before the history list is handed to historyAdapter below.
        initHistory()
        findViewById<RecyclerView>(R.id.rv_history)?.run {
            layoutManager = FlowLayoutManager()
            adapter = historyAdapter
            addItemDecoration(SpaceItemDecoration(AutoSizeUtils.dp2px(this@SearchActivity, 5.0f)))
            historyAdapter.setList(searchHistory)
            historyAdapter.setOnItemClickListener(HistoryClickListener(this@SearchActivity))
        }

        findViewById<AppCompatEditText>(R.id.et_search)?.run {
            setOnEditorActionListener(SearchEditorActionListener(this, this@SearchActivity))
            addTextChangedListener(SearchTextWatcher(this@SearchActivity))
        }
        findViewById<View>(R.id.iv_back)?.setOnClickListener { onBackIconClick(it) }

        findViewById<View>(R.id.tv_search)?.setOnClickListener(SearchClickListener(this))

        findViewById<View>(R.id.iv_delete)?.setOnClickListener(ClearHistoryClickListener(this))

        // These observers are registered before the fetches at the end of onCreate start, so each
        // one is already attached when its data is requested.
        viewModel.searchHistory.observe(this, HistoryListObserver(this))

        viewModel.latestRecipes.observe(this, UserRecipeListObserver(this))

        viewModel.moreRecipes.observe(this, UserRecipeAppendObserver(this))

        viewModel.loadState.observe(this, LoadStateObserver(this))

        viewModel.newRecipeList.observe(this, NewRecipeListObserver(this))

        viewModel.cookedRecipeList.observe(this, TopRecipeListObserver(this))

        findViewById<RecyclerView>(R.id.rv_search)?.run {
            // Two columns, with TwoGridDecoration spacing them by 13 dp converted through
            // AppContextHolder.
            val grid = GridLayoutManager(context, 2)
            addItemDecoration(TwoGridDecoration(AppContextHolder.dpToPx(13.0f)))
            layoutManager = grid

            recipeAdapter.run {
                setEmptyView(RvLoadingView(this@SearchActivity).apply { tag = 3 })
                animationEnable = true
                // Load-more events on this grid go to LoadMoreListener, which gets this activity
                // like the other listeners do.
                loadMoreModule.setOnLoadMoreListener(LoadMoreListener(this@SearchActivity))
                setOnItemClickListener(UserRecipeClickListener(this@SearchActivity))
                // Inside this block adapter still resolves to the RecyclerView property, so this
                // attaches recipeAdapter to rv_search.
                adapter = recipeAdapter
            }
        }

        findViewById<RecyclerView>(R.id.rv_cooked_recipe)?.run {
            addItemDecoration(SpaceItemDecoration(AutoSizeUtils.dp2px(this@SearchActivity, 5.0f)))
            layoutManager = FlowLayoutManager()
            // Only the cooked list shows a count; rv_new_recipe uses the same adapter class and
            // leaves this flag unset.
            cookedRecipeAdapter.showCookedCount = true
            adapter = cookedRecipeAdapter
            cookedRecipeAdapter.setOnItemClickListener(TopRecipeClickListener(this@SearchActivity))
        }

        findViewById<RecyclerView>(R.id.rv_new_recipe)?.run {
            addItemDecoration(SpaceItemDecoration(AutoSizeUtils.dp2px(this@SearchActivity, 5.0f)))
            layoutManager = FlowLayoutManager()
            adapter = newRecipeAdapter
            newRecipeAdapter.setOnItemClickListener(NewRecipeClickListener(this@SearchActivity))
        }

        // Started last, after every adapter and observer is attached.
        viewModel.getNewRecipes()
        viewModel.getCookedDishes()
        viewModel.querySearchHistory()
    }

    private fun initHistory() {
        // Reads the JSON array that submitSearch stores under searchHistory. A parse exception is
        // logged and replaced by an empty list, so the screen still opens.
        searchHistory = try {
            JSON.parseArray(KvStore.getString("searchHistory"), String::class.java)
        } catch (e: Exception) {
            LogUtils.e("initHistory", e.message.toString())
            mutableListOf()
        }
    }

    private fun initIntentData() {
        try {
            intent?.getIntExtra("searchType", defaultSearchType)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.log(Log.DEBUG, "SearchActivity", "initIntentData error ${e.message}")
        }
    }

    fun submitSearch(keywords: String?) {
        // Null or empty input only shows a toast and leaves the history and results untouched.
        if (keywords.isNullOrEmpty()) {
            ToastHelper.showToastRes(R.string.input_verify_search_notice)
            return
        }
        // A repeated keyword moves to the front instead of being added twice. For example,
        // searching b in [a, b, c] finds index 1, and removeAt returns b, giving [b, a, c].
        val index = searchHistory.indexOf(keywords)
        if (index > -1) {
            searchHistory.add(0, searchHistory.removeAt(index))
        } else {
            searchHistory.add(0, keywords)
        }
        // Each call adds at most one entry, so one removal keeps the cap. An eleventh new keyword
        // drops the last element, which is the oldest.
        if (searchHistory.size > 10) {
            searchHistory.removeLast()
        }
        // Saved under the same key initHistory reads, so the order carries over to the next
        // launch.
        KvStore.putString("searchHistory", JSON.toJSONString(searchHistory))

        historyAdapter.setList(searchHistory)

        // Hides the history panel and shows the results container before the query is sent.
        findViewById<ConstraintLayout>(R.id.cl_history)?.visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_container)?.visibility = View.VISIBLE
        viewModel.search(keywords)
    }
}
