/*
 * Shows a health report screen. onCreate inflates the layout, sets up the title bar, gives each
 * title and action button a listener object that receives this activity, and attaches the list
 * adapter to the RecyclerView. Report data comes from planViewModel: HealthAnalysisObserver
 * watches its analysisLiveData, and a report passed as JSON in the intent is pushed into
 * healthReportLiveData before the first fetch. onResume reloads the device list and the report.
 * Activity results from launcher go to ActivityResultHandler.callback.
 */
package com.dorverio.tt.ui.personal.health.info

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.StringResolver
import app.health.info.view.ActivityResultHandler
import app.health.info.view.CloseHealthInfoClickListener
import app.health.info.view.DeviceOrReportClickListener
import app.health.info.view.HealthAnalysisObserver
import app.health.info.view.ReportModifyClickListener
import app.health.info.view.ScaleMeasureClickListener
import com.gyf.immersionbar.ImmersionBar
import com.alibaba.fastjson.JSON
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.BleScaleViewModel
import com.dorverio.tt.viewmodel.HealthPlanViewModel
import com.dorverio.worklibrary.bean.HealthInfoBean2Analysis
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.widgets.RvLoadingView

/**
 * 健康报告。
 */
class HealthInfoActivity : BaseLoginActivity() {

    companion object {
        const val NO_FLAG = 0

    }

    /**
     * Created lazily on first access, so onCreate and any code given this activity share one
     * adapter instance.
     */
    private val mHealthInfoAdapter by lazy { HealthInfoAdapter() }

    /**
     * Public read-only access to the adapter, for code that holds only this activity.
     */
    val healthInfoAdapter get() = mHealthInfoAdapter

    val planViewModel by viewModels<HealthPlanViewModel>()

    var analysisList = kotlin.collections.ArrayList<HealthInfoBean2Analysis>()


    private val bleScaleViewModel by viewModels<BleScaleViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This has to run before any findViewById call, or every lookup below returns null.
        setContentView(2131558465)
        ImmersionBar.setTitleBar(this,
            findViewById<FrameLayout>(R.id.ll_health_info)
        )
        val tvWhiteTitle = findViewById<MultiTextView>(R.id.tv_white_title)

        // findViewById returns null when the layout has no view with that id, so each setup step
        // is skipped instead of crashing.
        if (null != tvWhiteTitle) {
            tvWhiteTitle.text = StringResolver.getStringSafe(2131886548)
        }


        val ivTitleBack = findViewById<AppCompatImageView>(R.id.iv_white_title_back)
        if (null != ivTitleBack) {
            ivTitleBack.setOnClickListener(CloseHealthInfoClickListener(this))
        }

        val ivTitleMenu = findViewById<AppCompatImageView>(R.id.iv_white_title_menu)
        if (null != ivTitleMenu) {
            ivTitleMenu.setOnClickListener(DeviceOrReportClickListener(this))
        }

        val llUpdateInfo = findViewById<MultiTextView>(R.id.ll_update_info)
        if (null != llUpdateInfo) {
            llUpdateInfo.setOnClickListener(ReportModifyClickListener(this))
        }
        val llMeasure = findViewById<MultiTextView>(R.id.ll_measure)
        if (null != llMeasure) {
            llMeasure.setOnClickListener(ScaleMeasureClickListener(this))
        }


        // The adapter shows this view while it holds no items.
        healthInfoAdapter.setEmptyView(
            RvLoadingView(this).apply {
                tag = 3
            }
        )
        val rvHealthInfo = findViewById<RecyclerView>(R.id.rv_health_info)
        if (null != rvHealthInfo) {
            rvHealthInfo.layoutManager = LinearLayoutManager(this)
            rvHealthInfo.adapter = healthInfoAdapter
        }

        // Observing with this activity as lifecycle owner means updates arrive only while it is at
        // least started, and the observer is removed on destroy.
        planViewModel.analysisLiveData.observe(
            this,
            HealthAnalysisObserver(
                this
            )
        )
        // If the extra is missing or parses to null, the LiveData is left as it is and only the
        // fetch below supplies data.
        intent?.getStringExtra("intent_ble_health_report")?.let {
            JSON.parseObject(it, HealthReportedDto::class.java)?.let { healthReportedDto ->
                planViewModel.healthReportLiveData.value = healthReportedDto
            }

        }
        // onResume runs right after onCreate on first launch, so the first display asks for the
        // report twice.
        planViewModel.getHealthReportDetail2()
    }


    override fun onResume() {
        super.onResume()
        bleScaleViewModel.getDeviceList()
        planViewModel.getHealthReportDetail2()
    }


    /**
     * Registering in a field initializer happens while the activity is being constructed, which
     * meets the rule that registration must finish before the activity is started.
     */
    val launcher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler.callback
        )


}
