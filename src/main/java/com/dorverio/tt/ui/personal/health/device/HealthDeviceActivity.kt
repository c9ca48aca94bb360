/*
 * Builds the device management page. It gives the status bar a white background with dark icons
 * and sets the title and the back and delete click handlers. It then attaches an observer to the
 * view model's device list before asking the view model to load it. macAddress is the shared state
 * that HealthDeviceStateListener reads when it sends the unbind request.
 */
package com.dorverio.tt.ui.personal.health.device

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.health.report.device.DeleteDeviceClickListener
import app.health.report.device.FinishClickListener
import app.health.report.device.HealthDeviceListObserver
import app.util.StatusBarHelper
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.BleScaleViewModel

class HealthDeviceActivity: BaseLoginActivity() {

    val viewModel: BleScaleViewModel by viewModels()

    /**
     * Stays null unless something else assigns it, and a null value is sent as deviceMacAddr in
     * the unbind request.
     */
    var macAddress: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_info_device)

        StatusBarHelper.Holder.instance.also {
            it.activity = this
            it.statusBarColor = ContextCompat.getColor(this, R.color.white)
            it.setupTransparentStatusBar()
            it.activity = this
            it.setStatusBarDarkMode(true)
        }

        // These nullable lookups skip a view missing from the layout instead of throwing.
        findViewById<MultiTextView?>(R.id.tv_title)?.text = StringResolver.getStringSafe(R.string.connect_device)
        findViewById<AppCompatImageView?>(R.id.iv_title_back)?.setOnClickListener(FinishClickListener(this))
        findViewById<MultiTextView?>(R.id.tv_health_device_delete)?.setOnClickListener(DeleteDeviceClickListener(this))

        viewModel.deviceListLiveData.observe(this, HealthDeviceListObserver(this))
        viewModel.getDeviceList()
    }

    companion object {
        const val DEFAULT_INDEX4: Int = 0
    }

}
