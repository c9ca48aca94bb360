/*
 * Builds a screen listing the users who share one device, using a device parsed from the JSON
 * extra "intent_device_user". An accountType equal to INITIAL_FLAG marks the current account as
 * owner. Owners see a share_device button, their own profile from the stored "user_info" JSON in
 * the header, and every other group member in the list. Others see a del_device button, the member
 * with accountTypeX 0 in the header, and only their own entry in the list. Click listeners and
 * view-model observers are separate classes that receive this activity and read its public
 * mDevice, mAdapter and view models.
 */
package com.dorverio.tt.ui.device.user

import android.util.Log
import com.dorverio.worklibrary.bean.MsgEvent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.devices.user.listeners.DeviceInfoChangeObserver
import app.devices.user.listeners.DeviceOperatorClickListener
import app.devices.user.listeners.DeviceUserFinishClickListener
import app.devices.user.listeners.DeviceUserFinishObserver
import app.devices.user.listeners.DeviceUserItemClickListener
import app.devices.user.listeners.UserGroupRemoveObserver
import app.util.KvStore
import app.util.LogUtil
import app.util.StatusBarHelper
import app.util.StringResolver
import com.bumptech.glide.Glide
import com.alibaba.fastjson.JSON
import com.jaldetra.common.bean.TokenBean
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.DeviceViewModel
import com.dorverio.tt.viewmodel.ShareViewModel
import com.dorverio.worklibrary.bean.DevicesBean
import org.greenrobot.eventbus.EventBus

/**
 * 设备子账号
 */
class DeviceUserActivity : BaseLoginActivity() {
    /**
     * 当前分享的设备
     */
    var mDevice: DevicesBean? = null

    /**
     * Created on first access. isOwner must be set before rows are added, because convert reads it
     * for every row it binds.
     */
    val mAdapter by lazy { DeviceUserAdapter() }

    /**
     * Both are scoped to this activity, so the observers below and the handlers built from this
     * activity use the same instances.
     */
    val deviceViewModel: DeviceViewModel by viewModels()
    val shareViewModel: ShareViewModel by viewModels()

    companion object {
        // Value of accountType that means the current account owns the device.
        const val INITIAL_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_user)

        val statusBar = StatusBarHelper.Holder.instance
        statusBar.activity = this
        statusBar.statusBarColor = ContextCompat.getColor(this, com.luck.picture.lib.R.color.white)
        statusBar.setupTransparentStatusBar()
        statusBar.activity = this
        statusBar.setStatusBarDarkMode(true)

        // A missing extra leaves mDevice null, and malformed JSON is only printed. In either case
        // the screen still opens, but all the device-dependent setup below is skipped.
        try {
            intent.getStringExtra("intent_device_user")?.let {
                mDevice = JSON.parseObject(it, DevicesBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val ivTitleBack = findViewById<AppCompatImageView>(R.id.iv_title_back)
        ivTitleBack?.setOnClickListener(DeviceUserFinishClickListener(this))

        val tvTitle = findViewById<MultiTextView>(R.id.tv_title)
        tvTitle?.text = StringResolver.getStringSafe(R.string.device_user)

        findViewById<MultiButtonView>(R.id.btn_device_user_sure)?.setOnClickListener(
            DeviceOperatorClickListener(this)
        )

        findViewById<RecyclerView>(R.id.rv_device_user_group)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = mAdapter
        }
        // Registers the arrow as a child-click target, so taps on it reach
        // DeviceUserItemClickListener together with the row position.
        mAdapter.addChildClickViewIds(R.id.tv_device_user_item_arrow)
        mAdapter.setOnItemChildClickListener(DeviceUserItemClickListener(this))

        mDevice?.let { device ->
            mAdapter.isOwner = device.accountType == INITIAL_FLAG
            val userGroupList = device.userGroupInfo
            if (mAdapter.isOwner) {
                findViewById<MultiButtonView>(R.id.btn_device_user_sure)?.visibility = View.VISIBLE
                findViewById<MultiButtonView>(R.id.btn_device_user_sure)?.text = StringResolver.getStringSafe(R.string.share_device)

                // If the stored user_info does not parse, the error is logged and the header keeps
                // its layout defaults.
                val userInfo: TokenBean? = try {
                    JSON.parseObject(KvStore.getString("user_info"), TokenBean::class.java)
                } catch (e: Exception) {
                    LogUtil.log(Log.ERROR, "用户信息解析出错", e.message ?: "")
                    null
                }
                userInfo?.let { userBean ->
                    findViewById<AppCompatTextView>(R.id.tv_device_user_name)?.text = userBean.showNickname()

                    Glide.with(this@DeviceUserActivity)
                        .load(userBean.avatar)
                        .placeholder(R.mipmap.ic_cover)
                        .error(R.mipmap.ic_cover)
                        .into(findViewById<ImageFilterView>(R.id.iv_device_user_head))
                }

                userGroupList?.let { userGroups ->
                    if (userGroups.isNotEmpty()) {
                        val users: MutableList<DevicesBean.UserGroupInfo> = mutableListOf()
                        userGroups.forEach {
                            // Skips the entry whose userIdX equals the stored userId, so owners do
                            // not see themselves in the list. A null stored value is compared as
                            // an empty string.
                            if (it.userIdX != KvStore.getString("userId", "") ?: "") {
                                users.add(it)
                            }
                        }

                        // For example, members A (the current user), B and C give the rows B and
                        // C. An empty group list leaves the adapter untouched.
                        mAdapter.setList(users)
                    }
                }
            } else {
                findViewById<MultiButtonView>(R.id.btn_device_user_sure)?.visibility = View.VISIBLE
                findViewById<MultiButtonView>(R.id.btn_device_user_sure)?.text = StringResolver.getStringSafe(R.string.del_device)

                userGroupList?.let { userGroups ->
                    if (userGroups.isNotEmpty()) {
                        userGroups.forEach {
                            // Only the current user's entry becomes a row. The entry with
                            // accountTypeX 0 fills the header instead, and any other member is
                            // neither listed nor shown.
                            if (it.userIdX == KvStore.getString("userId", "") ?: "") {
                                mAdapter.addData(it)
                            } else {
                                if (it.accountTypeX == 0) { // 设备拥有者
                                    findViewById<AppCompatTextView>(R.id.tv_device_user_name)?.text = it.userName

                                    Glide.with(this@DeviceUserActivity)
                                        .load(it.avatar)
                                        .placeholder(R.mipmap.ic_cover)
                                        .error(R.mipmap.ic_cover)
                                        .into(findViewById<ImageFilterView>(R.id.iv_device_user_head))
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each observer is tied to this activity's lifecycle and gets the activity, so it can act
        // on the screen when member removal, self-removal or the share token reports back.
        deviceViewModel.userGroup.observe(this, UserGroupRemoveObserver(this))
        deviceViewModel.removeStatus.observe(this, DeviceUserFinishObserver(this))
        shareViewModel.shareToken.observe(this, DeviceInfoChangeObserver(this))
    }

    override fun onDestroy() {
        // Posts the event before super.onDestroy, so it goes out every time this activity is
        // destroyed, however it was closed.
        EventBus.getDefault().post(MsgEvent(131081))
        super.onDestroy()
    }
}
