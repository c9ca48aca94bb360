/*
 * Hosts the app's bottom-navigation tabs, switching among fragments kept in a SparseArray keyed by
 * menu item id and shown through a FragmentStackManager, and wires the post, scan, publish and
 * bind buttons to listener objects that hold this activity. A tap goes through selectTab, which
 * turns guests away from login-only tabs and hands the restore of the earlier tab to
 * ShowFragmentCoroutine; selectedTabIndex and fragmentSwitchPending are the state those helpers
 * share with this class. On create and on every resume a logged-in user gets recipe enums and
 * devices reloaded, and onResume also starts the MQTT service when it is not connected. A
 * logged-out user left on a non-home tab is sent back to home, and animateMenuOpen plays the
 * closing animation of the publish menu.
 */
package com.dorverio.tt

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import app.util.StringResolver
import app.util.UserSession
import app.fragment.transition.FragmentStackManager
import app.tts.BindDeviceClickListener
import app.tts.NavigationListener
import app.tts.PostClickListener
import app.tts.PublishToggleListener
import app.tts.ScanButtonListener
import app.tts.ScanResultCallback
import app.api.UpdateController
import app.api.UpdateStarter
import app.popup.PopupDialogs
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.dove.mqtt.MqttManager
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.ui.device.DeviceFragment
import com.dorverio.tt.ui.group.GroupFragment
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.tt.ui.personal.PersonalFragment
import com.dorverio.tt.ui.personal.VillageFragment
import com.dorverio.tt.utils.mqtt.CustomUserService
import com.dorverio.tt.viewmodel.DeviceViewModel
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.http.UpdateUtils
import com.dorverio.worklibrary.util.DeviceManager
import com.dorverio.worklibrary.widgets.GapBottomNavigationView
import sdk.config.AppContextHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseAppActivity() {

    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes; getDevices is
     * called from onCreate and onResume only when a user is logged in.
     */
    val deviceViewModel: DeviceViewModel by viewModels()

    /**
     * Keyed by menu item id (R.id.tab_*), not by tab position, so every lookup must use
     * item.itemId; an id never appended yields null.
     */
    val fragments = SparseArray<Fragment>()
    /**
     * Shared with MainActivityToMainTabCoroutine; onCreate refills its stack after recreation and
     * onDestroy clears it.
     */
    val fragmentSwitcher = FragmentStackManager()
    /**
     * selectTab writes the position from its when block here, ShowFragmentCoroutine reads it as a
     * menu position for getItem, and MainActivityToMainTabCoroutine resets it to 0; starting at -1
     * means the first selectTab call never hits the same-tab early return.
     */
    var selectedTabIndex = -1  // Initialize with invalid index

    // 查询菜谱枚举并缓存
    fun queryEnums() {
        // Runs QueryEnumsCoroutine inside lifecycleScope, so the request is cancelled with the
        // activity; the cached result lands in KvStore under "allEnums".
        HttpRequest.doRequest(
            lifecycleScope,
            request = { QueryEnumsCoroutine().run() }
        )
    }


    /**
     * Order matters: close the publish menu, map the item to a position, drop a repeat tap, gate
     * the login-only tabs, and only then record the index, hide every fragment and show the
     * target. Example: tapping tab_village gives targetIndex 3; a second tap on it returns at the
     * equality check with nothing redrawn.
     */
    fun selectTab(item: MenuItem) {
        // Close the menu when switching tabs
        if (findViewById<AppCompatImageView>(R.id.iv_publish)?.isSelected == true) {
            // The publish button's isSelected flag marks the menu as open; animateMenuOpen clears
            // it at once.
            animateMenuOpen()
        }

        // If changing to a different tab
        val targetIndex = when (item.itemId) {
            R.id.tab_home -> 0
            R.id.tab_group -> 1
            R.id.tab_village -> 3
            R.id.tab_personal -> 4
            else -> 0
        }

        // Ignore if already in this tab
        if (selectedTabIndex == targetIndex) return

        // Group and personal tabs require login
        if (item.itemId == R.id.tab_group || item.itemId == R.id.tab_personal) {
            // Guest path: selectedTabIndex is left unchanged, so the earlier tab is what
            // ShowFragmentCoroutine later puts back in the bottom bar.
            if (!UserSession.isLoggedIn()) {
                // While a restore is pending, further taps skip a second login check and simply
                // return below.
                if (!fragmentSwitchPending.get()) {
                    AppUtils.checkLogin(this) {
                        // Restore the previously selected tab
                        lifecycleScope.launch {
                            ShowFragmentCoroutine(this@MainActivity, item).run()
                        }
                    }

                }
                return
            }
        }

        // Save selected index here
        selectedTabIndex = targetIndex

        // Hiding everything first leaves only the fragment shown next visible.
        hideFragments()

        fragmentSwitcher.showFragment(
            supportFragmentManager,
            R.id.container,
            fragments[item.itemId]
        )
        // Update title
        findViewById<View>(R.id.inc_main).findViewById<MultiTextView>(R.id.tv_title).text =
            item.title
    }

    /**
     * Set true by ShowFragmentCoroutine during its delay and cleared by resetState and onStop; the
     * atomic type lets the flag be read and written from the coroutine and UI callbacks without
     * extra locking.
     */
    val fragmentSwitchPending = AtomicBoolean(false)

    /**
     * Hides every tab fragment already added, so that only the one selectTab shows next is
     * visible.
     */
    fun hideFragments() {
        // One transaction hides every fragment together instead of one commit each.
        val transaction = supportFragmentManager.beginTransaction()
        for (i in 0 until fragments.size()) {
            // Only fragments already added to the manager can be hidden; ones never shown yet are
            // skipped.
            fragments.valueAt(i)?.takeIf { it.isAdded }?.let { transaction.hide(it) }
        }
        // commitAllowingStateLoss lets the hide run even after the activity's state has been
        // saved, at the cost that this change may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * ShowFragmentCoroutine calls this once the previous tab is back: further taps may start a
     * log-in check again.
     */
    fun resetState() {
        fragmentSwitchPending.set(false)
    }

    /**
     * The publish buttons' answer to a guest: the log-in screen.
     */
    fun requireLogin() {
        AppUtils.goLogin(this)
    }

    /**
     * Back first leaves full-screen video when the video manager reports it handled the press;
     * otherwise the task moves to the background instead of finishing, so the activity and its tab
     * state stay alive.
     */
    override fun onBackPressed() {
        // Let the helper consume the back press first
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        moveTaskToBack(false)
    }

    // Handles the scan result (survey links or device binding)
    val scanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ScanResultCallback(this)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Handle fragment recreation
        if (savedInstanceState != null) {
            // On recreation the fragment manager still holds the earlier fragments; each one found
            // under its class simple name as tag goes back into fragmentSwitcher's stack.
            val fm = supportFragmentManager
            fragmentSwitcher.findFragmentByTag(fm, HomeFragment::class.java.simpleName)?.let {
                fragmentSwitcher.addToStack(it)
            }
            fragmentSwitcher.findFragmentByTag(fm, GroupFragment::class.java.simpleName)?.let {
                fragmentSwitcher.addToStack(it)
            }
            fragmentSwitcher.findFragmentByTag(fm, DeviceFragment::class.java.simpleName)?.let {
                fragmentSwitcher.addToStack(it)
            }
            fragmentSwitcher.findFragmentByTag(fm, PersonalFragment::class.java.simpleName)?.let {
                fragmentSwitcher.addToStack(it)
            }
            fragmentSwitcher.findFragmentByTag(fm, VillageFragment::class.java.simpleName)?.let {
                fragmentSwitcher.addToStack(it)
            }
        }

        // Hide the back button of the title bar
        findViewById<View>(R.id.inc_main).findViewById<AppCompatImageView>(R.id.iv_title_back)?.visibility =
            View.GONE

        // 清除菜单图标着色
        findViewById<GapBottomNavigationView>(R.id.bottom_main_nav)?.itemIconTintList = null

        // Initialize fragments into SparseArray
        fragments.append(R.id.tab_home, HomeFragment())
        fragments.append(R.id.tab_group, GroupFragment())
        fragments.append(R.id.tab_scan, DeviceFragment())
        fragments.append(R.id.tab_village, VillageFragment())  // Use VillageFragment here
        fragments.append(R.id.tab_personal, PersonalFragment())


        // 修改字体
        findViewById<GapBottomNavigationView>(R.id.bottom_main_nav)?.setItemTextAppearanceActive(
            R.style.topNavTxt
        )
        // 修改字体
        findViewById<GapBottomNavigationView>(R.id.bottom_main_nav)?.setItemTextAppearanceInactive(
            R.style.topNavTxtSmall
        )

        // Show default fragment (home)
        if (savedInstanceState == null) {
            // A default tab is chosen only on first creation; getItem(0) is the menu's first
            // position, home.
            selectTab(findViewById<GapBottomNavigationView>(R.id.bottom_main_nav).menu.getItem(0))

        }

        // onResume always follows onCreate and repeats both calls for logged-in users.
        if (UserSession.isLoggedIn()) {
            queryEnums()
            deviceViewModel.getDevices()
        }

        // Set navigation listener
        findViewById<GapBottomNavigationView>(R.id.bottom_main_nav)?.setOnNavigationItemSelectedListener(
            NavigationListener(this)
        )

        // Each listener receives this activity, so they can reach its public members such as
        // scanLauncher and animateMenuOpen.
        findViewById<AppCompatImageView>(R.id.iv_post)?.setOnClickListener(
            PostClickListener(this)
        )
        // 同样为扫描按钮添加监听器
        findViewById<AppCompatImageView>(R.id.iv_scan)?.setOnClickListener(
            ScanButtonListener(this)
        )

        findViewById<AppCompatImageView>(R.id.iv_publish)?.setOnClickListener(
            PublishToggleListener(this)
        )

        findViewById<AppCompatImageView>(R.id.iv_vis)?.setOnClickListener(
            BindDeviceClickListener(this)
        )

        // A null result shows nothing; releaseType 1 gets a popup with only a positive button and
        // UpdateStarter, while any other value gets an update-now or later choice handled by
        // UpdateController.
        UpdateUtils.queryUpdate(this, lifecycleScope) { data ->
            if (data != null) {
                if (data.releaseType == 1) {
                    // 重要更新
                    PopupDialogs.showAlertPopup(
                        context = this,
                        title = StringResolver.getStringSafe(com.dorverio.worklibrary.R.string.tr_update_important_mambo),
                        content = data.descible,
                        posText = StringResolver.getStringSafe(com.dorverio.worklibrary.R.string.tr_update),
                        callback = UpdateStarter(this, data)
                    )
                } else {
                    // 普通更新
                    PopupDialogs.showAlertPopup(
                        context = this,
                        title = StringResolver.getStringSafe(com.dorverio.worklibrary.R.string.tr_update_title),
                        content = data.descible,
                        posText = StringResolver.getStringSafe(com.dorverio.worklibrary.R.string.tr_update_now),
                        negText = StringResolver.getStringSafe(com.dorverio.worklibrary.R.string.tr_update_later),
                        callback = UpdateController(this, data)
                    )
                }
            }
        }

        // 添加按钮到动画列表
        findViewById<AppCompatImageView>(R.id.iv_post)?.let {
            // Post and scan buttons are collected here after their listeners are set; scan, post
            // and bind buttons are animated by animateMenuOpen.
            animatedButtons.add(it)
        }

        findViewById<AppCompatImageView>(R.id.iv_scan)?.let {
            animatedButtons.add(it)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.log(
            3,
            "mqtt连接",
            "login:${UserSession.isLoggedIn()} connect:${MqttManager.isConnected()}"
        )
        // Enums and devices are reloaded on every resume while logged in.
        if (UserSession.isLoggedIn()) {
            // 未连接时启动MQTT服务
            if (!MqttManager.isConnected()) {
                // Started on the application context, so the service is not tied to this activity;
                // it is only started when MqttManager reports no connection.
                val intent = Intent(AppContextHolder.application(), CustomUserService::class.java)
                AppContextHolder.application().startService(intent)
            }
            queryEnums()
            deviceViewModel.getDevices()
        } else {
            // When logged out, only position 0 stays put. Any other selected item is
            // switched back to home.
            val tabIndex = when (findViewById<GapBottomNavigationView>(R.id.bottom_main_nav)?.selectedItemId) {
                R.id.tab_home -> 0
                R.id.tab_group -> 1
                R.id.tab_village -> 2
                R.id.tab_personal -> 3
                else -> 0
            }
            // Tabs that need login go back to the home tab after logout
            if (tabIndex != 0) {
                // The reset runs in a coroutine because MainActivityToMainTabCoroutine first waits
                // 100 ms before touching the views.
                lifecycleScope.launch {
                    MainActivityToMainTabCoroutine(this@MainActivity).run()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing the flag here means no tap stays blocked after the activity comes back, even
        // when a ShowFragmentCoroutine stopped before reaching resetState.
        fragmentSwitchPending.set(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Video players are released and the fragment stack is emptied so neither outlives this
        // activity.
        GSYVideoManager.releaseAllVideos()
        fragmentSwitcher.clearStack()
    }

    /**
     * EventBus delivers this on the main thread; only events whose what equals 131088 trigger a
     * device reload through DeviceManager, any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MsgEvent) {
        if (event.what == 131088) {
            DeviceManager.INSTANCE.getDevices(lifecycleScope)
        }
    }

    /**
     * Buttons collected in onCreate; fields are initialized before onCreate runs, so the list
     * exists when they are added.
     */
    val animatedButtons = ArrayList<AppCompatImageView>()

    /**
     * 关闭发布菜单
     */
    fun animateMenuOpen() {
        // 蒙版透明度动画（从1.0到0.0）
        val opacityAnimator = ObjectAnimator.ofFloat(
            findViewById<View>(R.id.v_mask),
            "alpha",
            1F,
            0F
        )

        // All five animations start together and last 300 ms: the mask fades out, the publish
        // button turns back, and the scan, post and bind buttons slide from their open offsets to
        // their resting place.
        opacityAnimator.duration = 300
        opacityAnimator.interpolator = AccelerateDecelerateInterpolator()
        opacityAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // The mask is set gone both on end and on cancel, so an interrupted fade never leaves
            // it over the content.
            override fun onAnimationEnd(animation: Animator) {
                AppUtils.setGone((findViewById<View>(R.id.v_mask)), true)

            }

            override fun onAnimationCancel(animation: Animator) {
                AppUtils.setGone((findViewById<View>(R.id.v_mask)), true)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        opacityAnimator.start()


        // 发布按钮旋转复位
        findViewById<AppCompatImageView>(R.id.iv_publish)?.let {
            val rotationAnimator = ObjectAnimator.ofFloat(
                it,
                "rotation",
                45f,
                0f
            )
            rotationAnimator.duration = 300
            rotationAnimator.start()
            // Cleared at once rather than at animation end, so selectTab sees the menu as closed
            // straight away.
            it.isSelected = false
        }

        // 扫描按钮动画
        val scanTranslateXAnimator = ObjectAnimator.ofFloat(
            findViewById<AppCompatImageView>(R.id.iv_scan),
            "translationX",
            AppContextHolder.dp2px(85f).toFloat(),
            0F
        )
        // Scan starts 85dp right and 82dp up; post mirrors it at 85dp left, so both buttons fold
        // back toward the center.
        val scanTranslateYAnimator = ObjectAnimator.ofFloat(
            findViewById<AppCompatImageView>(R.id.iv_scan),
            "translationY",
            -AppContextHolder.dp2px(82f).toFloat(),
            0F
        )

        // 创建 AnimatorSet
        val scanAnimatorSet = AnimatorSet()
        scanAnimatorSet.duration = 300
        scanAnimatorSet.interpolator = AccelerateDecelerateInterpolator()

        // with() runs the X and Y moves at the same time, giving a diagonal path.
        scanAnimatorSet.play(scanTranslateXAnimator).with(scanTranslateYAnimator)
        scanAnimatorSet.start()

        // 发帖按钮动画
        val postTranslateXAnimator = ObjectAnimator.ofFloat(
            findViewById<AppCompatImageView>(R.id.iv_post),
            "translationX",
            -AppContextHolder.dp2px(85f).toFloat(),
            0F
        )
        val postTranslateYAnimator = ObjectAnimator.ofFloat(
            findViewById<AppCompatImageView>(R.id.iv_post),
            "translationY",
            -AppContextHolder.dp2px(82f).toFloat(),
            0F
        )

        val postAnimatorSet = AnimatorSet()
        postAnimatorSet.duration = 300
        postAnimatorSet.interpolator = AccelerateDecelerateInterpolator()
        postAnimatorSet.play(postTranslateXAnimator).with(postTranslateYAnimator)
        postAnimatorSet.start()

        // 识图按钮：从-82dp移回0
        val closeTranslateYAnimator = ObjectAnimator.ofFloat(
            findViewById<AppCompatImageView>(R.id.iv_vis),
            "translationY",
            -AppContextHolder.dp2px(82f).toFloat(),
            0F
        )


        // The bind button only moves vertically, from 82dp up back to 0.
        closeTranslateYAnimator.duration = 300
        closeTranslateYAnimator.interpolator = AccelerateDecelerateInterpolator()

        closeTranslateYAnimator.start()

    }


}
