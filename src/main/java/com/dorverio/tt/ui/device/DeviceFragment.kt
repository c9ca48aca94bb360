/*
 * Shows the user's bound devices as swipeable pages in a ViewPager2, with a dot indicator that
 * follows the selected page. The list is reloaded from DeviceViewModel on resume, on two EventBus
 * message codes and after a successful unbind. LiveData observers bound to the view lifecycle take
 * the loading state, rename result, device list and share token back into the fragment.
 * DeviceAdapter sends card actions through one IDeviceListener: open the web panel, open the user
 * screen, rename, share, delete or scan. Delete and scan are dropped while DeviceManager reports
 * cooking activity, and share and delete only go ahead when no device operator is returned.
 */
package com.dorverio.tt.ui.device

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.jaldetra.common.base.BaseFragment
import com.jaldetra.common.bean.MsgBean
import com.jaldetra.common.util.PopupUtils
import com.jaldetra.common.widgets.CircleIndicator
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.device.user.DeviceUserActivity
import com.dorverio.tt.ui.web.WebActivity
import com.dorverio.tt.viewmodel.DeviceViewModel
import com.dorverio.tt.viewmodel.ShareViewModel
import com.dorverio.worklibrary.bean.DevicesBean
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.util.DeviceManager
import com.dorverio.worklibrary.util.WorkComUtil
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.device.IDeviceListener
import com.dorverio.worklibrary.widgets.pop.ModifyNamePop
import app.util.ActivityStack
import app.util.KvStore
import app.util.LogUtil
import app.util.StringResolver
import app.util.ToastHelper
import app.callback.device.DeviceStateListener
import app.device.listeners.DeviceBackClickListener
import app.device.listeners.DeviceEmptyObserver
import app.device.listeners.DeviceListObserver
import app.device.listeners.DeviceRefreshObserver
import app.device.listeners.DeviceReportObserver
import app.popup.PopupDialogs
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NotifyDataSetChanged")
class DeviceFragment : BaseFragment() {
    companion object {
        private const val INITIAL_POSITION = 0
    }
    /**
     * Index of the page shown last; onPageSelected writes it through updatePageIndicator, which
     * then moves the indicator to it.
     */
    var currentPosition = INITIAL_POSITION

    /**
     * Both view models come from viewModels(), so they belong to this fragment and outlive a
     * recreated view.
     */
    private val deviceModel: DeviceViewModel by this.viewModels()
    val shareModel: ShareViewModel by this.viewModels()
    /**
     * Backing list handed to the adapter when the lazy adapter below is first built.
     */
    val devices = ArrayList<DevicesBean>()
    /**
     * Built on first access in onViewCreated, so the same adapter, with its listener and empty
     * view, is reused if the view is created again.
     */
    val adapter by lazy { DeviceAdapter(devices) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Closes the rename popup by the same key it was shown under in onModifyName, so it does
        // not outlive the view.
        PopupUtils.dismiss("popModifyDeviceName")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsg(event: MsgBean) {
        // Only this event code triggers a reload; any other code is ignored.
        when (event.what) {//消息推送更新设备
            131081 -> {
                deviceModel.getDevices() // 获取已经绑定的设备列表
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MsgEvent) {
        // Same reload as onMsg, but for the MsgEvent type and its own code.
        when (event.what) {
            131088 -> {
                deviceModel.getDevices() // 获取已经绑定的设备列表
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made in WebActivity or DeviceUserActivity appear
        // when the user comes back.
        deviceModel.getDevices() // 获取已经绑定的设备列表
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so the subscribers above only run while a
        // view exists.
        EventBus.getDefault().register(this)
        requireView().findViewById<MultiTextView>(R.id.tv_title).text = StringResolver.getStringSafe(R.string.label_device_management)
        // The safe call means a layout without the back icon just skips the click handler.
        requireView().findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(DeviceBackClickListener(this))

        adapter.apply {
            // RvLoadingView is what the adapter shows while it has no items.
            setEmptyView(RvLoadingView(requireActivity()))
            listener = object : IDeviceListener {
                override fun onItemClick(device: DevicesBean?) { // 设备详情
                    if (null != device) {
                        try {
                            // Subscribes to the device over MQTT before the panel opens. An
                            // exception here, or anywhere before the launch, is logged and shown
                            // as an operation-failed toast.
                            DeviceManager.getInstance().subMqttDevice(device.sn)//订阅该设备
                            // Saves the chosen model code under a fixed key for later reads of the
                            // current model.
                            KvStore.putString("checkDeviceModelCode", device.modleCode) //固定型号
                            // Closes any WebActivity already open before starting a new one for
                            // this device.
                            ActivityStack.finishActivities(WebActivity::class.java)
                            var intent = Intent(mActivity, WebActivity::class.java)
                            var web_url = "https://product.example/cloudKit_h5/#/?user_id=%1\$s&sn=%2\$s&token_type=%3\$s&refresh_token=%4\$s&modleCode=%5\$s"
                            // Fills the five positional placeholders in order: stored user id
                            // (empty text if missing), device serial, token type, refresh token,
                            // and model code.
                            web_url = String.format(web_url, KvStore.getString("userId", "") ?: "", device.sn, KvStore.getString("tokenType", "").toString(), KvStore.getString(
                                "refreshToken", "").toString(), device.modleCode)

                            intent.putExtra("intent_web_url", web_url)

                            intent.putExtra("INTENT_MODEL_CODE",device.modleCode)
                            // Web type 1 is passed unchanged to WebActivity, along with the URL
                            // and model code.
                            intent.putExtra("intent_web_type",1)
                            mActivity?.startActivity(intent)

                        } catch (ex: Exception) {
                            LogUtil.log(Log.ERROR, "设备跳转面板", ex.message?:"")
                            ToastHelper.showToastRes(R.string.tr_tip_error_opration_fail)
                        }
                    } else {
                        ToastHelper.showToastRes(R.string.tr_tip_error_opration_fail)
                    }
                }

                override fun onGroupClick(device: DevicesBean?) {
                    if (null != device) {
                        val intent = Intent(mActivity, DeviceUserActivity::class.java).apply {
                            // The whole device is sent to DeviceUserActivity as a fastjson string,
                            // not as a Parcelable.
                            putExtra("intent_device_user", JSON.toJSONString(device))
                        }
                        mActivity?.startActivity(intent)
                    }
                }

                override fun onModifyName(device: DevicesBean?) { // 修改设备名称
                    if (null != device) {
                        mActivity?.also {
                            // The popup keeps the keyboard closed and cannot be closed by Back or
                            // an outside tap, so the user has to use its own buttons.
                            val builder = XPopup.Builder(it)
                                .autoOpenSoftInput(false)
                                .autoFocusEditText(false)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .isRequestFocus(true)
                                .hasStatusBar(true)
                                .hasNavigationBar(true)
                                .navigationBarColor(Color.parseColor("#ffffff"))
                                .isDestroyOnDismiss(true)
                            val modifyNamePop = ModifyNamePop(it,device.nickName,object :ModifyNamePop.OnChangeListener{
                                override fun onChange(value: String) {
                                    // Only the request is sent here; the outcome comes back
                                    // through modifyStatus and DeviceRefreshObserver.
                                    deviceModel.modifyDeviceName(device, value) // 修改设备名称
                                }
                            })
                            // asCustom applies the builder options to the popup, and PopupUtils
                            // then shows it under a key that onDestroyView uses to dismiss it.
                            builder.asCustom(modifyNamePop)
                            PopupUtils.show("popModifyDeviceName", modifyNamePop)
                        }
                    }
                }

                override fun onShare(device: DevicesBean?) { // 用户授权回调
                    if (null != device) {
                        // For accountType 0 a share token is requested; for any other value the
                        // user screen opens, the same as onGroupClick.
                        if (device.accountType == 0) {
                            // The operator check reports its result to this callback in
                            // lifecycleScope. An empty or null operator lets sharing continue;
                            // otherwise a cooking-status toast is shown.
                            WorkComUtil.getDeviceOperator(lifecycleScope) { operator ->
                                if (operator.isNullOrEmpty()) {
                                    // The device is set on shareModel before the token call, which
                                    // reads it. The token then reaches DeviceReportObserver
                                    // through shareToken.
                                    shareModel.device = device
                                    shareModel.getDeviceShareToken() //获取用户绑定设备token
                                } else {
                                    ToastHelper.showToastRes(R.string.tr_float_cooking_status_tips)
                                }
                            }
                        } else {
                            val intent = Intent(mActivity, DeviceUserActivity::class.java).apply {
                                putExtra("intent_device_user", JSON.toJSONString(device))
                            }
                            mActivity?.startActivity(intent)
                        }
                    }
                }

                override fun onDelete(device: DevicesBean?) {
                    if (null != device) {
                        // Returns with no message if either cooking check passes. A null device
                        // still reaches the failure toast below.
                        if (DeviceManager.getInstance().isActiveCookStatus(true) || DeviceManager.getInstance().isCookingStatus(true)) {
                            return
                        }
                        WorkComUtil.getDeviceOperator(lifecycleScope) { operator ->
                            if (operator.isNullOrEmpty()) {
                                // onStart of the listener runs the unbind. onStop does nothing, so
                                // cancelling leaves the device bound.
                                PopupDialogs.showAlertPopup(mActivity,
                                    title = StringResolver.getStringSafe(R.string.tr_alert_title_tip),
                                    content = StringResolver.getStringSafe(R.string.tr_tip_delete_device_content),
                                    negText = StringResolver.getStringSafe(R.string.tr_button_cancel),
                                    callback = object : DeviceStateListener {
                                        override fun onStart() {
                                            // The callback gets a success flag, and the list is
                                            // reloaded only when it is true.
                                            deviceModel.unbindDevices(device.sn) { // 用户解绑设备成功
                                                if (it) {
                                                    deviceModel.getDevices() // 获取已经绑定的设备列表
                                                }
                                            } // 用户解绑设备
                                        }

                                        override fun onStop() {
                                        }
                                    })
                            } else {
                                ToastHelper.showToastRes(R.string.tr_float_cooking_status_tips)
                            }
                        }
                    } else {
                        ToastHelper.showToastRes(R.string.tr_tip_error_opration_fail)
                    }
                }

                override fun onScan() {
                    // Blocked by the same cooking checks as delete. If the host activity is not
                    // DeviceManagerActivity, the cast throws and the error is only logged.
                    if (DeviceManager.getInstance().isActiveCookStatus(true) || DeviceManager.getInstance().isCookingStatus(true)) {
                        return
                    }
                    try {
                        (mActivity as DeviceManagerActivity).openScan()
                    } catch (ex: Exception) {
                        LogUtil.log(Log.DEBUG, "DeviceFragment", "openScan fail:" + ex.message)
                    }
                }
            }
        }

        // Each lookup is null-safe, so a layout without the pager skips both the adapter and the
        // page callback.
        requireView().findViewById<ViewPager2>(R.id.vp2_device)?.adapter = adapter
        requireView().findViewById<ViewPager2>(R.id.vp2_device)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swipes and programmatic page changes both land here, keeping currentPosition and
                // the dots in step.
                updatePageIndicator(position)
            }
        })
        // Each observer gets this fragment and is tied to viewLifecycleOwner, so it stops when the
        // view is destroyed.
        deviceModel.loading.observe(viewLifecycleOwner, DeviceEmptyObserver(this))
        deviceModel.modifyStatus.observe(viewLifecycleOwner, DeviceRefreshObserver(this))
        deviceModel.devices.observe(viewLifecycleOwner, DeviceListObserver(this))
        shareModel.shareToken.observe(viewLifecycleOwner, DeviceReportObserver(this))
    }

    /**
     * Public, so code outside this class can also move the indicator. It does nothing when there
     * is no view or no indicator.
     */
    fun updatePageIndicator(position: Int) {
        currentPosition = position
        view?.findViewById<CircleIndicator>(R.id.indicator_device)?.setSelectPoint(currentPosition)
    }


}
