/*
 * Shows the health plan screen, with energy intake details and a two-column grid of recommended
 * recipes. onCreate wires the title bar, the target and date controls, pull-to-refresh and the
 * warning row to listener objects that each get this activity. It then binds observers to the plan
 * view model's LiveData before refresh() asks that view model for the energy intake detail and the
 * recommended recipes. refresh() runs in onCreate and again in every onResume, where the scale
 * view model is also asked for its device list.
 */
package com.dorverio.tt.ui.personal.health

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.health.report.HealthPlanBackClickListener
import app.health.report.HealthPlanDateSelectListener
import app.health.report.HealthPlanDateShowListener
import app.health.report.HealthPlanEditClickListener
import app.health.report.HealthPlanEnergyObserver
import app.health.report.HealthPlanRecipeItemClickListener
import app.health.report.HealthPlanRecipeListObserver
import app.health.report.HealthPlanRefreshListener
import app.health.report.HealthPlanResultCallback
import app.health.report.HealthPlanWarningClickListener

import app.util.StatusBarHelper
import app.util.StringResolver

import sdk.config.AppContextHolder

import com.jaldetra.common.util.grid.TwoGridDecoration
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.BleScaleViewModel
import com.dorverio.tt.viewmodel.HealthPlanViewModel
import com.dorverio.worklibrary.widgets.RvEmptyView

//健康计划 Activity
class HealthPlanActivity : BaseLoginActivity() {
    /**
     * Not private, unlike the scale view model, so code that holds this activity can reach the
     * plan view model.
     */
    val healthPlanViewModel by viewModels<HealthPlanViewModel>()
    /**
     * Within this file, used only to request the device list on each resume.
     */
    private val bleScaleViewModel by viewModels<BleScaleViewModel>()

    // 食谱 adapter 懒加载，在 onCreate 中设置给 rv
    private val mRecipeAdapter by lazy { HealthRecipeAdapter() }
    /**
     * Returns the single lazy instance every time, so the adapter set up in onCreate is the same
     * one attached to the RecyclerView.
     */
    fun getRecipeAdapter() = mRecipeAdapter

    companion object {
        const val defaultIndex = 0
    }

    // 结果 launcher，返回 RESULT_OK 时刷新数据
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        HealthPlanResultCallback(this)
    )

    // 刷新数据：能量摄入详情 + 推荐食谱
    fun refresh() {
        // Issues the two requests one after the other, with nothing in this method ordering or
        // combining their results.
        healthPlanViewModel.getEnergyIntakeDetail()
        healthPlanViewModel.getEnergyRecommendedRecipes()
    }

    // --- lifecycle ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to come before any findViewById call below; otherwise every lookup returns null and
        // the safe calls silently skip the wiring.
        setContentView(R.layout.activity_health_plan)
        // 状态栏设置
        StatusBarHelper.Holder.instance.apply {
            activity = this@HealthPlanActivity
            statusBarColor = ContextCompat.getColor(this@HealthPlanActivity, com.luck.picture.lib.R.color.white)
            setupTransparentStatusBar()
            activity = this@HealthPlanActivity
            setStatusBarDarkMode(true)
        }
        // 设置标题和返回按钮
        findViewById<MultiTextView>(R.id.tv_title)?.text = StringResolver.getStringSafe(R.string.health_plan)
        // The back key is routed through this button in onKeyDown, so this listener handles both
        // the arrow tap and the hardware back key.
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(HealthPlanBackClickListener(this))
        // 调整目标、日期和确认按钮点击监听
        findViewById<MultiTextView>(R.id.tv_health_plan_target)?.setOnClickListener(HealthPlanEditClickListener(this))
        // Date display and date confirmation use separate listener objects on separate views.
        findViewById<LinearLayoutCompat>(R.id.tv_health_plan_date)?.setOnClickListener(HealthPlanDateShowListener(this))
        findViewById<MultiButtonView>(R.id.tv_button_confirm)?.setOnClickListener(HealthPlanDateSelectListener(this))
        // recyclerview 配置
        findViewById<RecyclerView>(R.id.rv_health_plan)?.let { rv ->
            rv.layoutManager = GridLayoutManager(rv.context, 2)
            rv.addItemDecoration(TwoGridDecoration(
                AppContextHolder.dp2px(12.0f)
            ))
            // The adapter is configured before it is attached, so the animation, empty view and
            // click listener are in place for the first bind.
            getRecipeAdapter().apply {
                animationEnable = true
                // The empty view replaces the grid whenever the recipe list is empty.
                setEmptyView(RvEmptyView(this@HealthPlanActivity).apply { setTag(4) })
                setOnItemClickListener(HealthPlanRecipeItemClickListener(this@HealthPlanActivity))
            }
            rv.adapter = getRecipeAdapter()
        }
        // 下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.srl_health_plan)?.setOnRefreshListener(HealthPlanRefreshListener(this))
        // 警告提示点击
        findViewById<LinearLayoutCompat>(R.id.ll_warning)?.setOnClickListener(HealthPlanWarningClickListener(this))
        // Both observers are tied to this activity's lifecycle, so they receive updates only while
        // it is at least started and are removed when it is destroyed.
        setupLiveDataObservers()
        refresh()
    }

    private fun setupLiveDataObservers() {
        healthPlanViewModel.energyLiveData.observe(this, HealthPlanEnergyObserver(this))
        healthPlanViewModel.recipesLiveData.observe(this, HealthPlanRecipeListObserver(this))
    }

    /**
     * Returning true consumes the back key, so the default back handling never runs here; if the
     * back view is missing, the key does nothing at all.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            findViewById<AppCompatImageView>(R.id.iv_title_back)?.performClick()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, as well as right after onCreate.
        bleScaleViewModel.getDeviceList()
        refresh()
    }
}
