/*
 * Shows a refreshable, paged list of health-plan categories. Intent extras configure a
 * PregnancyViewModel, and PregnancyAdapter renders its results. Back, swipe refresh, load more,
 * item clicks and each LiveData stream are handled by separate listener and observer objects, each
 * built with this activity. viewModel and adapter are public so that code holding only the
 * activity can reach them. onCreate finishes all of this wiring before it issues the first
 * queryForHealthPlan call.
 */
package com.dorverio.tt.ui.personal.health.pregnancy

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.pregnancy.listeners.PregnancyAppendDataObserver
import app.pregnancy.listeners.PregnancyBackClickListener
import app.pregnancy.listeners.PregnancyDataObserver
import app.pregnancy.listeners.PregnancyItemClickListener
import app.pregnancy.listeners.PregnancyLoadMoreListener
import app.pregnancy.listeners.PregnancyLoadStateObserver
import app.pregnancy.listeners.PregnancyRefreshListener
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
class PregnancyActivity : BaseLoginActivity() {

    /**
     * viewModels() scopes this to the activity, so the same instance survives a configuration
     * change while onCreate runs again and re-registers the observers.
     */
    val viewModel by viewModels<PregnancyViewModel>()
    private val mAdapter by lazy { PregnancyAdapter() }
    /**
     * Public read-only access to the lazily built adapter; whichever access comes first, here or
     * from outside, creates it.
     */
    val adapter get() = mAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pregnancy)

        StatusBarHelper.Holder.instance.apply {
            activity = this@PregnancyActivity
            statusBarColor = ContextCompat.getColor(
                this@PregnancyActivity,
                com.luck.picture.lib.R.color.white
            )
            setupTransparentStatusBar()
            activity = this@PregnancyActivity
            setStatusBarDarkMode(true)
        }

        // The "recipeType" extra becomes startPage and falls back to 1 when the extra or the
        // intent is missing; categoryId stays null when "recipeId" is absent.
        viewModel.startPage = intent?.getIntExtra("recipeType", 1) ?: 1
        viewModel.categoryId = intent?.getStringExtra("recipeId")
        findViewById<MultiTextView?>(R.id.tv_title)?.apply {
            text = intent?.getStringExtra("recipeName") ?: ""
        }

        // 返回点击
        findViewById<AppCompatImageView?>(R.id.iv_title_back)?.setOnClickListener(PregnancyBackClickListener(this@PregnancyActivity))
        // 刷新页面
        findViewById<SwipeRefreshLayout?>(R.id.srl_pregnancy)?.setOnRefreshListener(PregnancyRefreshListener(this@PregnancyActivity))

        mAdapter.apply {
            // Copied before any rows bind. The adapter colors names one way for 2 and another way
            // for any other value, so an extra of 2 gives #2C3F47 text.
            recipeType = viewModel.startPage
            setEmptyView(RvLoadingView(this@PregnancyActivity).apply {
                tag = 3
            })
            animationEnable = true
            // loadMoreModule is available only because PregnancyAdapter implements LoadMoreModule.
            loadMoreModule.setOnLoadMoreListener(PregnancyLoadMoreListener(this@PregnancyActivity))
            setOnItemClickListener(
                PregnancyItemClickListener(this@PregnancyActivity)
            )
        }

        findViewById<RecyclerView?>(R.id.rv_pregnancy)?.apply {
            layoutManager = LinearLayoutManager(this@PregnancyActivity)
            addItemDecoration(BottomOffsetDecoration(55))
            adapter = mAdapter
        }

        viewModel.apply {
            healthPlanList.observe(
                this@PregnancyActivity,
                PregnancyDataObserver(
                    this@PregnancyActivity
                )
            )
            healthPlanMoreList.observe(
                this@PregnancyActivity,
                PregnancyAppendDataObserver(
                    this@PregnancyActivity
                )
            )
            loadState.observe(
                this@PregnancyActivity,
                PregnancyLoadStateObserver(
                    this@PregnancyActivity
                )
            )
        }
        // Runs last, once the adapter, the RecyclerView and all three observers are in place, so
        // whatever the query posts reaches a configured list.
        viewModel.queryForHealthPlan(true)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
