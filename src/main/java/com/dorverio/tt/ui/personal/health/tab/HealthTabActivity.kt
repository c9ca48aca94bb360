/*
 * Builds the health configuration screen, where the configurations from PregnancyConfigViewModel
 * are shown as swipeable cards in a ViewPager2 with a circle indicator beneath. onCreate first
 * styles the status bar, then sets the title and the back button. It then wires the pager to the
 * shared adapter, the indicator and ViewPageTransform. Last, it attaches HealthTabListObserver to
 * healthConfigs before it calls queryHealthPlanConfig, so the observer is in place when the query
 * result arrives.
 */
package com.dorverio.tt.ui.personal.health.tab

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.ui.health.tab.listeners.HealthTabBackClickListener
import app.ui.health.tab.listeners.HealthTabItemClickListener
import app.ui.health.tab.listeners.HealthTabListObserver
import app.util.StatusBarHelper
import app.util.StringResolver
import com.jaldetra.common.widgets.CircleIndicator
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.PregnancyConfigViewModel

class HealthTabActivity : BaseLoginActivity() {
    /**
     * Obtained through the viewModels delegate, scoped to this activity, and first created when
     * onCreate touches healthConfigs.
     */
    private val viewModel by viewModels<PregnancyConfigViewModel>()

    /**
     * Created lazily on first use, so the pager, the page callback and the item click registration
     * all refer to the same adapter instance.
     */
    val adapter by lazy { HealthTabAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_tab)
        // The helper is a shared singleton, so the activity and colour are assigned before
        // setupTransparentStatusBar runs.
        StatusBarHelper.Holder.instance.apply {
            activity = this@HealthTabActivity
            statusBarColor = ContextCompat.getColor(
                this@HealthTabActivity,
                com.luck.picture.lib.R.color.white
            )
            setupTransparentStatusBar()
            // The activity is set again on the instance before dark mode is applied to it.
            activity = this@HealthTabActivity
            setStatusBarDarkMode(true)
        }
        findViewById<MultiTextView>(R.id.tv_title)?.text =
            StringResolver.getStringSafe(R.string.health_config_title_string)

        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(HealthTabBackClickListener(activity = this@HealthTabActivity))
        findViewById<CircleIndicator>(R.id.indicator_health_tab)?.setItemWidth(15)
        findViewById<ViewPager2>(R.id.vp2_health_tab)?.adapter = adapter
        findViewById<ViewPager2>(R.id.vp2_health_tab)?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // ViewPager2 passes a zero-based page index, and the indicator point is selected with
            // that same index.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                adapter.getItemOrNull(position)
                findViewById<CircleIndicator>(R.id.indicator_health_tab)?.setSelectPoint(position)
            }
        })
        // With clipChildren off, the neighbouring cards that the transformer shifts and scales can
        // still draw outside the pager's bounds.
        findViewById<ViewPager2>(R.id.vp2_health_tab)?.clipChildren = false

        // Keeps up to three pages on each side laid out, so nearby cards exist for the transformer
        // to place.
        findViewById<ViewPager2>(R.id.vp2_health_tab).offscreenPageLimit = 3
        findViewById<ViewPager2>(R.id.vp2_health_tab)?.run {
            // The transformer gets this pager so it can read its orientation and layout direction
            // on every frame.
            setPageTransformer(ViewPageTransform(findViewById(R.id.vp2_health_tab)))
        }

        adapter.setOnItemClickListener(HealthTabItemClickListener(activity = this@HealthTabActivity))
        viewModel.healthConfigs.observe(this, HealthTabListObserver(activity = this@HealthTabActivity))
        viewModel.queryHealthPlanConfig()

    }
}
