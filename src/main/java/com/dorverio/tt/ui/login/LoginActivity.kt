/*
 * Runs the login screen: it restores the agreement checkbox, draws the logo and the clickable
 * agreement text, and wires the phone, code and login controls to listeners and the
 * LoginViewModel. Code requests go through HttpRequest in the view model's scope, and results come
 * back through the countDown and wxUser LiveData observers. EventBus messages on the main thread
 * show the code error, finish the activity stack after login, or pass WeChat user data into the
 * view model.
 */
package com.dorverio.tt.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import app.util.ActivityStack
import app.util.KvStore
import app.util.StringResolver
import app.util.ToastHelper

import com.main.app.ui.login.AgreeCheckListener
import app.login.ui.AgreementClickListener
import app.login.ui.ClearPhoneClickListener
import app.login.ui.CodeErrorTextWatcher
import app.login.ui.CountdownObserver
import app.login.ui.LoginSubmitClickListener
import app.login.ui.PhoneTextWatcher
import app.login.ui.PrivacyClickListener
import app.login.ui.WechatLoginClickListener
import app.login.ui.WxUserObserver

import sdk.config.AppContextHolder

import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.jaldetra.common.base.setOnSingleClickListener
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.widgets.MultiTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.ui.personal.preferences.PreferencesActivity
import com.dorverio.worklibrary.base.WorkConstant
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.bean.WxUser
import com.dorverio.worklibrary.util.DeviceManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseAppActivity() {
    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes.
     */
    val viewModel by viewModels<LoginViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Clears the shared deviceBusy flag each time this screen is created.
        DeviceManager.INSTANCE.deviceBusy = false

        viewModel.apply {
            // If createWXAPI returns null, the safe call skips registerApp and wxApi is left null.
            wxApi =
                WXAPIFactory.createWXAPI(AppContextHolder.appContext(), null)?.apply {
                    registerApp(
                        WorkConstant.appId
                    )
                }
        }

        // Restores the agreement choice, and is unchecked when no KV_AGREE value has been saved.
        findViewById<MaterialCheckBox>(R.id.cb_agree).isChecked =
            KvStore.getBoolean("KV_AGREE", false)

        // Transforms run in order: the image is cropped first and then rounded, with 13dp
        // converted to pixels by AutoSizeUtils.
        Glide.with(this).load(R.mipmap.logo_new).transform(
            CenterCrop(),
            RoundedCorners(AutoSizeUtils.dp2px(this@LoginActivity, 13f))
        ).into(
            findViewById<AppCompatImageView>(R.id.iv_logo)
        )

        findViewById<AppCompatTextView>(R.id.tv_agree)?.let {
            // A transparent highlight stops a tapped click span from leaving a coloured
            // background.
            it.highlightColor = ContextCompat.getColor(this,android.R.color.transparent)
        }
        // Each setClickSpan styles the text appended just before it: the title text opens
        // AgreementClickListener, the user text stays plain, and the "and" text opens
        // PrivacyClickListener, all in the accent colour with no underline.
        SpanUtils.with(findViewById<AppCompatTextView>(R.id.tv_agree))
            .append(StringResolver.getStringSafe(R.string.login_agree_title))
            .setClickSpan(
                ContextCompat.getColor(
                    this@LoginActivity,
                    R.color.colorAccent
                ), false,
                AgreementClickListener(this@LoginActivity)
            )
            .append(StringResolver.getStringSafe(R.string.login_agree_user))
            .append(StringResolver.getStringSafe(R.string.login_agree_and))
            .setClickSpan(
                ContextCompat.getColor(
                    this@LoginActivity,
                    R.color.colorAccent
                ), false,
                PrivacyClickListener(this@LoginActivity)
            )
            .create()
        // Repeated taps within 1000 ms are ignored, and a code is requested only while the label
        // equals the get_code string, so any other label makes the tap do nothing.
        findViewById<AppCompatTextView>(R.id.tv_get_code).setOnSingleClickListener({
            when (findViewById<AppCompatTextView>(R.id.tv_get_code)?.text.toString()) {
                StringResolver.getStringSafe(R.string.get_code) -> {
                    val phone = findViewById<AppCompatEditText>(R.id.et_login_phone)?.text.toString()
                    // The request runs in viewModelScope and is cancelled with the view model, and
                    // failures go to GetPhoneCodeError.
                    HttpRequest.doRequest(viewModel.viewModelScope, request = {
                        viewModel.getPhoneCode(phone)
                    }, error = GetPhoneCodeError(viewModel))
                    // Focus moves to the code field as soon as the request starts, without waiting
                    // for a reply.
                    findViewById<AppCompatEditText>(R.id.et_login_code)?.requestFocus()
                }
            }
        }, 1000)

        findViewById<MaterialButton>(R.id.bt_login).setOnClickListener(LoginSubmitClickListener(this))
        findViewById<MaterialButton>(R.id.bt_wx_login).setOnClickListener(WechatLoginClickListener(this))
        findViewById<AppCompatImageView>(R.id.iv_delete).setOnClickListener(ClearPhoneClickListener(this))
        findViewById<MaterialCheckBox>(R.id.cb_agree).setOnCheckedChangeListener(AgreeCheckListener)
        findViewById<AppCompatEditText>(R.id.et_login_code).addTextChangedListener(CodeErrorTextWatcher(this))
        findViewById<AppCompatEditText>(R.id.et_login_phone).addTextChangedListener(PhoneTextWatcher(this))
        // Both observers are tied to this activity's lifecycle, so they stop when it is destroyed.
        viewModel.countDown.observe(this,CountdownObserver(this))
        viewModel.wxUser.observe(this,WxUserObserver(this))

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        SpanUtils.with(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msgEvent: MsgEvent) {
        when (msgEvent.what) {
            // verification code rejected
            40001 -> {
                findViewById<MultiTextView>(R.id.tv_code_err)?.visibility = View.VISIBLE
            }
            // login succeeded
            196609 -> {
                ToastHelper.showToastText(StringResolver.getStringSafe(R.string.login_success))
                // Holds the ActivityStack class lock while finishing every tracked activity.
                // finish only schedules the close, so the startActivity call that follows still
                // runs.
                synchronized(ActivityStack::class.java) {
                    val iterator = ActivityStack.activityStack.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().finish()
                    }
                }
                // firstPreferences defaults to true, so the first successful login opens
                // PreferencesActivity instead of MainActivity.
                if (KvStore.getBoolean("firstPreferences", true)) {
                    startActivity(Intent(this, PreferencesActivity::class.java))
                } else startActivity(Intent(this, MainActivity::class.java))
            }
            // WeChat user info received
            196610 -> {
                // Setting wxUser triggers WxUserObserver. A payload of any type other than WxUser
                // throws ClassCastException.
                viewModel.wxUser.value = msgEvent.msg as WxUser?
            }
        }
    }
}
