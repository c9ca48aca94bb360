/*
 * Shows a refreshable, paged recipe list for one category. The "recipeId" and "recipeName" extras
 * set the view model keyword and the title, and PregnancyRecipeAdapter renders the rows. The view
 * model's recipeList, recipeMoreList and loadState streams each feed their own observer object.
 * Back taps, title-refresh taps, swipe refresh, load more and item clicks go to listener objects
 * built with this activity, which exposes viewModel and recipeAdapter publicly. All wiring happens
 * in onCreate before the first queryRecipes call.
 */
package com.dorverio.tt.ui.personal.health.pregnancy.list

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pregnancy.list.listeners.ListAppendDataObserver
import app.pregnancy.list.listeners.ListBackClickListener
import app.pregnancy.list.listeners.ListDataObserver
import app.pregnancy.list.listeners.ListItemClickListener
import app.pregnancy.list.listeners.ListLoadMoreListener
import app.pregnancy.list.listeners.ListLoadStateObserver
import app.pregnancy.list.listeners.ListNavigateListener
import app.pregnancy.list.listeners.ListRefreshListener
import app.util.StatusBarHelper
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.PregnancyViewModel
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.decoration.BottomOffsetDecoration

/**
 * 备孕计划页
 */
class PregnancyListActivity : BaseLoginActivity() {

    /**
     * Activity-scoped through viewModels(), so this is a separate instance from the one
     * PregnancyActivity uses.
     */
    val viewModel by viewModels<PregnancyViewModel>()
    private val mRecipeAdapter by lazy { PregnancyRecipeAdapter() }
    /**
     * Public accessor for the lazily created adapter, for code that holds only the activity.
     */
    val recipeAdapter get() = mRecipeAdapter
    /**
     * Holds an empty string when the "recipeName" extra is absent, so the title is never set to
     * null.
     */
    private var recipeName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pregnancy_list)

        StatusBarHelper.Holder.instance.apply {
            activity = this@PregnancyListActivity
            statusBarColor = ContextCompat.getColor(
                this@PregnancyListActivity,
                com.luck.picture.lib.R.color.white
            )
            setupTransparentStatusBar()
            activity = this@PregnancyListActivity
            setStatusBarDarkMode(true)
        }

        recipeName = intent.getStringExtra("recipeName") ?: ""
        // Unlike PregnancyActivity, which stores "recipeId" in categoryId, this screen uses it as
        // the keyword and falls back to an empty string.
        viewModel.keyword = intent.getStringExtra("recipeId") ?: ""
        findViewById<MultiTextView?>(R.id.tv_title)?.text = recipeName
        // 返回点击
        findViewById<AppCompatImageView?>(R.id.iv_title_back)?.setOnClickListener(ListBackClickListener(this@PregnancyListActivity))
        // The title-refresh view gets its own navigate listener, separate from the swipe-refresh
        // listener below.
        findViewById<MultiTextView?>(R.id.tv_title_refresh)?.setOnClickListener(ListNavigateListener(this@PregnancyListActivity))
        // 刷新页面
        findViewById<SwipeRefreshLayout?>(R.id.srl_pregnancy_list)?.setOnRefreshListener(ListRefreshListener(this@PregnancyListActivity))

        mRecipeAdapter.apply {
            setEmptyView(RvLoadingView(this@PregnancyListActivity).apply {
                tag = 3
            })
            animationEnable = true
            // loadMoreModule is available only because PregnancyRecipeAdapter implements
            // LoadMoreModule.
            loadMoreModule.setOnLoadMoreListener(ListLoadMoreListener(this@PregnancyListActivity))
            setOnItemClickListener(ListItemClickListener(this@PregnancyListActivity))
        }

        findViewById<RecyclerView?>(R.id.rv_pregnancy_list)?.apply {
            layoutManager = LinearLayoutManager(this@PregnancyListActivity)
            addItemDecoration(BottomOffsetDecoration(55))
            adapter = mRecipeAdapter
        }

        viewModel.apply {
            recipeList.observe(
                this@PregnancyListActivity,
                ListDataObserver(
                    this@PregnancyListActivity
                )
            )
            recipeMoreList.observe(
                this@PregnancyListActivity,
                ListAppendDataObserver(
                    this@PregnancyListActivity
                )
            )
            loadState.observe(
                this@PregnancyListActivity,
                ListLoadStateObserver(
                    this@PregnancyListActivity
                )
            )
        }

        // Issued after the adapter, the list and the observers are wired, so the first results
        // reach a fully set-up screen.
        viewModel.queryRecipes(true)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
