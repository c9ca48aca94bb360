/*
 * A flippable device card that shows one device's details on a face side and a back side. init
 * inflates the layout and attaches click handlers, and each handler forwards to the
 * IDeviceListener together with the currently bound DevicesBean. setData stores the bean, restores
 * the side named by its isBack flag and fills in the text fields, images, delete button and status
 * label. It also refreshes the shared-user row, which leaves out the current user. Each flip
 * writes the new side back into the bean's isBack, so binding the same bean again shows the same
 * side.
 */
package com.dorverio.worklibrary.widgets.device

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import sdk.config.AppContextHolder
import app.util.KvStore
import app.util.LogUtil
import app.util.StringResolver
import app.util.ToastHelper
import com.alibaba.fastjson.JSON
import com.jaldetra.common.bean.TokenBean
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.MultiTextView
import com.google.android.material.imageview.ShapeableImageView
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.bean.DevicesBean

class DeviceInfoView : FrameLayout {
    /**
     * Null until setListener is called; every callback goes through ?., so clicks before then do
     * nothing.
     */
    private var mIDeviceListener: IDeviceListener? = null
    private var startX = 0
    private var startY = 0
    private var clBottomLp: CoordinatorLayout.LayoutParams? = null
    private var mHeight = 700

    /**
     * Every constructor ends in init, so the layout and its click handlers exist whichever
     * constructor inflation uses.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Device bound by the last non-null setData call; it is null before that, and callbacks pass
     * it on as it is.
     */
    private var mDeviceBean: DevicesBean? = null

    /**
     * Shows the other side by rotating the whole view about Y. The first animator turns it 0→90°
     * over 500 ms with acceleration. When it ends, the visible sides are swapped and the second
     * animator turns it -90→0° over 300 ms with deceleration, 800 ms in all.
     */
    private fun flipAnimation() {
        val visibleText: ConstraintLayout?
        val invisibleText: ConstraintLayout?
        if (findViewById<ConstraintLayout?>(R.id.cl_device_info_face)!!.visibility == GONE) {
            visibleText = findViewById(R.id.cl_device_info_face)
            invisibleText = findViewById(R.id.cl_device_info_back)
            mDeviceBean?.isBack = false
        } else {
            invisibleText = findViewById(R.id.cl_device_info_face)
            visibleText = findViewById(R.id.cl_device_info_back)
            mDeviceBean?.isBack = true
        }
        //从0到90度
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f).apply {
            duration = 500
            interpolator = AccelerateInterpolator()
        }
        val animator2: ObjectAnimator =
            ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f).apply { //从-90到0度
            duration = 300
            interpolator = DecelerateInterpolator()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // The swap happens at 90°, when the card is edge-on, so the switch of content cannot
            // be seen.
            override fun onAnimationEnd(animation: Animator) { //显示另一面
                visibleText!!.visibility = VISIBLE
                animator2.start()
                invisibleText!!.visibility = GONE
            }
        })
        animator.start()
    }


    /**
     * Anything other than isOnline == 1 gives offline. When online, a runningInfo status from 2 to
     * 6 gives "using", and any other status or a null runningInfo gives online. For example,
     * isOnline 1 with status 4 gives using, and status 1 gives online.
     */
    private fun getDeviceStatus(data: DevicesBean): String {
        return if (data.isOnline == 1) {
            val runningInfo = data.runningInfo
            when {
                runningInfo?.status == 2 || runningInfo?.status == 3 || runningInfo?.status == 4 || runningInfo?.status == 5 || runningInfo?.status == 6 -> {
                    StringResolver.getStringSafe(R.string.tr_device_state_using)
                }
                else -> StringResolver.getStringSafe(R.string.tr_device_state_online)
            }
        } else StringResolver.getStringSafe(R.string.tr_device_state_offline)
    }

    /**
     * inflate must come first, because every findViewById below depends on the inflated children.
     * The camera distance is scaled by screen density so the rotationY flip keeps a mild
     * perspective on every screen.
     */
    private fun init() {
        inflate(context, R.layout.widgets_device_info, this)
        cameraDistance = 16000f * resources.displayMetrics.density
        findViewById<AppCompatImageView?>(R.id.iv_device_info_delete)?.setOnClickListener {
            mIDeviceListener?.onDelete(mDeviceBean)
        }
        initUserInfo()
        initRecycle()
        initListen()
    }

    /**
     * The head image reports a click only when isBack is exactly false, so a null bean sends
     * nothing. A click on the face layout always reports, even with a null bean.
     */
    private fun initListen() {
        findViewById<AppCompatImageView>(R.id.iv_device_info_head)?.setOnClickListener {
            if (mDeviceBean?.isBack == false) {
                mIDeviceListener?.onItemClick(mDeviceBean)
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_device_info_face)?.setOnClickListener {
            mIDeviceListener?.onItemClick(mDeviceBean)
        }
        findViewById<AppCompatImageView>(R.id.iv_device_info_evert)?.setOnClickListener {
            flipAnimation()
        }
        findViewById<AppCompatImageView>(R.id.iv_device_info_evert1)?.setOnClickListener {
            flipAnimation()
        }
        findViewById<AppCompatImageView>(R.id.iv_device_info_name_edit)?.setOnClickListener {
            mIDeviceListener?.onModifyName(mDeviceBean)
        }
        // Copies the text currently shown in the ID field, which setData fills from uuid, or "" if
        // that view is missing. The label is the package name, and the toast is shown in every
        // case.
        findViewById<MultiButtonView>(R.id.btn_device_info_copy)?.setOnClickListener {
            val clipboardManager = AppContextHolder.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(
                  ClipData.newPlainText(AppContextHolder.getAppContext().packageName,
                    findViewById<MultiTextView>(R.id.tv_device_info_id_value)?.text ?: "")
            )
            ToastHelper.showToastRes(R.string.tr_tip_copy_success)
        }
        findViewById<AppCompatImageView>(R.id.iv_device_info_share)?.setOnClickListener {
            mIDeviceListener?.onShare(mDeviceBean)
        }
        findViewById<AppCompatImageView>(R.id.iv_device_info_share1)?.setOnClickListener {
            mIDeviceListener?.onShare(mDeviceBean)
        }
    }

    /**
     * Created on first access, which is initRecycle during init.
     */
    private val mDeviceUserGroupAdapter: DeviceUserGroupAdapter by lazy {
         DeviceUserGroupAdapter()
    }
    /**
     * Backing list handed to the adapter; setData clears and refills it on every bind.
     */
    private val mList = mutableListOf<DevicesBean.UserGroupInfo>()

    /**
     * Lays the shared users out in one horizontal row. A tap on any user reports the whole device,
     * not the user that was tapped.
     */
    private fun initRecycle() {
        findViewById<RecyclerView?>(R.id.rv_device_info_shared_user)?.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mDeviceUserGroupAdapter
        }

        mDeviceUserGroupAdapter.setOnItemClickListener { _, _, _ ->
            mIDeviceListener?.onGroupClick(mDeviceBean)
        }
    }

    /**
     * Parses the "user_info" JSON from KvStore into a TokenBean. A parse failure is logged and
     * yields null, which leaves the name and avatar unchanged. The outer catch covers failures
     * while binding. It runs at init and again on every setData, so newer stored user info is
     * picked up.
     */
    private fun initUserInfo() {
        try {
            val userInfo = try {
                JSON.parseObject(KvStore.getString("user_info"), TokenBean::class.java)
            } catch (e: Exception) {
                LogUtil.log(Log.ERROR, "用户信息解析出错", e.message ?: "")
                null
            }
            userInfo?.let {
                findViewById<MultiTextView?>(R.id.tv_device_info_user_name)?.text =
                    it.showNickname()
                //加载网络图片
                Glide.with(context).load(it.avatar)
                    .placeholder(R.mipmap.ic_head_placeholder)
                    .error(R.mipmap.ic_head_placeholder)
                    .into(findViewById<ShapeableImageView?>(R.id.tv_device_info_user_head))
            }
        } catch (be: Exception) {
            LogUtil.log(Log.ERROR, "设备-解析用户信息出错", be.message ?: "")
        }
    }

    /**
     * Locks on this view. A null argument changes nothing and keeps the previous content. It
     * returns this so calls can be chained.
     */
    @Synchronized
    fun setData(data: DevicesBean?): DeviceInfoView {
        if (data != null) {
            //记录当前设备数据
            this.mDeviceBean = data
            //判断正反面
            setIsBack(data.isBack)
            //设备ID
            findViewById<MultiTextView?>(R.id.tv_device_info_id_value)?.text =
                data.uuid
            //昵称为空时使用型号名称
            val deviceName = if (data.nickName.isNullOrEmpty()) data.modleName
            else data.nickName
            //判断卡片图片是否存在
            if (findViewById<AppCompatImageView>(R.id.iv_device_info_head) != null) {
                //加载网络图片
                Glide.with(context).load(data.modleImage)
                    .placeholder(R.drawable.ic_logo)
                    .error(R.drawable.ic_logo)
                    .into(findViewById<AppCompatImageView>(R.id.iv_device_info_head))
            }
            //设备名称
            findViewById<AppCompatTextView?>(R.id.tv_device_info_name)?.text =
                deviceName
            //设备名称2
            findViewById<MultiTextView?>(R.id.tv_device_info_name1)?.text =
                deviceName
            //设备型号
            findViewById<MultiTextView?>(R.id.tv_device_info_type_value)?.text =
                data.modleCode
            //设备主板
            findViewById<MultiTextView?>(R.id.tv_device_info_motherboard_value)?.text =
                data.mcuVersionNo
            //设备软件
            findViewById<MultiTextView?>(R.id.tv_device_info_software_value)?.text =
                data.softVersionNo
            //删除按钮
            if (data.accountType == 0) {
                // Only accountType 0 shows the delete button; any other value hides it.
                findViewById<AppCompatImageView?>(R.id.iv_device_info_delete)?.visibility =
                    VISIBLE
            } else {
                findViewById<AppCompatImageView?>(R.id.iv_device_info_delete)?.visibility =
                    GONE
            }
            //设备状态 当前界面监测唯一设备的状态
            if (KvStore.getString("checkDeviceSn", "") == data.sn) {
                // The text is set either way, but the label is shown only when the device sn
                // equals the stored "checkDeviceSn".
                findViewById<MultiTextView?>(R.id.tv_device_info_state)?.let {
                    it.text = getDeviceStatus(data)
                    it.visibility = VISIBLE
                }
            } else {
                findViewById<MultiTextView?>(R.id.tv_device_info_state)?.let {
                    it.text = getDeviceStatus(data)
                    it.visibility = GONE
                }
            }
            //用户信息
            initUserInfo()
            //组使用者列表
            if (mDeviceBean?.accountType == 0 && !mDeviceBean?.userGroupInfo.isNullOrEmpty()) {
                // The row is filled only when accountType is 0 and the group is non-empty. Entries
                // whose userIdX equals the stored "userId" are skipped; for example, a group of
                // [A, B, me] shows A and B.
                mList.clear()
                mDeviceBean?.userGroupInfo?.forEach {
                    if (it.userIdX == (KvStore.getString("userId", "") ?: "")) {
                    } else mList.add(it)
                }
                mDeviceUserGroupAdapter.setList(mList)
            } else {
                // Empties both the local list and the adapter's own data, then redraws, so a
                // reused card does not keep users from an earlier device.
                mList.clear()
                mDeviceUserGroupAdapter.data.clear()
                mDeviceUserGroupAdapter.notifyDataSetChanged()
            }
        }
        return this
    }

    /**
     * 修改正反面
     */
    fun setIsBack(isBack: Boolean): DeviceInfoView {
        // Exactly one side ends up visible, with no animation, and the bean's isBack is not
        // changed.
        findViewById<ConstraintLayout?>(R.id.cl_device_info_face)?.visibility =
            if (isBack) GONE else VISIBLE
        findViewById<ConstraintLayout?>(R.id.cl_device_info_back)?.visibility =
            if (isBack) VISIBLE else GONE
        return this
    }

    /**
     * Replaces any earlier listener; passing null turns all callbacks off.
     */
    fun setListener(iDeviceListener: IDeviceListener?): DeviceInfoView {
        mIDeviceListener = iDeviceListener
        return this
    }

}
