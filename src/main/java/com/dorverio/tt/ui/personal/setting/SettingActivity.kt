/*
 * Builds the settings screen: a title, a back arrow, the btn_login_out button, four rows sharing
 * one item layout, and a switch whose state is read from "personalise". Each row gets its label
 * and a click listener; every listener except the server row's is constructed with this activity.
 * deleteUser cancels the account on the server through HttpRequest, then removes the saved session
 * and profile keys and posts a token-invalid event, while a failure only shows a toast.
 */
package com.dorverio.tt.ui.personal.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.personal.setting.listeners.SettingAboutClickListener
import app.ui.personal.setting.listeners.SettingCloseClickListener
import app.ui.personal.setting.listeners.SettingDeleteUserClickListener
import app.ui.personal.setting.listeners.SettingFeedbackClickListener
import app.ui.personal.setting.listeners.SettingFirstClickListener
import app.ui.personal.setting.listeners.SettingPersonaliseCheckListener
import app.ui.personal.setting.listeners.SettingServerClickListener
import com.jaldetra.common.base.ComConst
import com.jaldetra.common.bean.CodeException
import com.jaldetra.common.bean.MsgBean
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import app.api.KitchenApi
import app.util.KvStore
import app.util.StringResolver
import app.util.StatusBarHelper
import app.util.ToastHelper
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseAppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        StatusBarHelper.Holder.instance.apply { activity = this@SettingActivity; statusBarColor = ContextCompat.getColor(this@SettingActivity, R.color.white); setupTransparentStatusBar(); activity = this@SettingActivity }.setStatusBarDarkMode(true)

        findViewById<MultiTextView>(R.id.tv_title).text = StringResolver.getStringSafe(R.string.user_setting)
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.setOnClickListener(SettingCloseClickListener(this))
        findViewById<MultiButtonView>(R.id.btn_login_out)?.setOnClickListener(SettingFirstClickListener(this))

        // Each row is looked up first and then its item_name child, so the one id resolves to a
        // different text view per row; a missing row skips both its label and, below, its
        // listener.
        findViewById<View>(R.id.tv_feedback_item)?.findViewById<MultiTextView>(R.id.item_name)?.text = StringResolver.getStringSafe(R.string.user_settings_feedback)
        findViewById<View>(R.id.tv_server_item)?.findViewById<MultiTextView>(R.id.item_name)?.text = StringResolver.getStringSafe(R.string.user_settings_server)
        findViewById<View>(R.id.tv_version_item)?.findViewById<MultiTextView>(R.id.item_name)?.text = StringResolver.getStringSafe(R.string.user_settings_version)
        findViewById<View>(R.id.tv_delete_user)?.findViewById<MultiTextView>(R.id.item_name)?.text = StringResolver.getStringSafe(R.string.user_settings_delete)

        findViewById<View>(R.id.tv_feedback_item)?.setOnClickListener(SettingFeedbackClickListener(this))
        // The server row gets a shared instance instead of one bound to this activity.
        findViewById<View>(R.id.tv_server_item)?.setOnClickListener(SettingServerClickListener.instance)
        findViewById<View>(R.id.tv_version_item)?.setOnClickListener(SettingAboutClickListener(this))
        findViewById<View>(R.id.tv_delete_user)?.setOnClickListener(SettingDeleteUserClickListener(this))

        // Starts checked when nothing is stored; the listener is attached after isChecked is set,
        // so loading the saved value does not invoke it.
        findViewById<SwitchCompat>(R.id.sw_temp)?.apply {
            isChecked = KvStore.getBoolean("personalise",true)
            setOnCheckedChangeListener(SettingPersonaliseCheckListener.instance)
        }
    }

    /**
     * The exception's code and message are not used; every failure shows the same message.
     */
    private fun deleteUserError(e : CodeException){
        ToastHelper.showToastRes(R.string.user_settings_delete_error)
    }

    /**
     * The stored keys are removed and the event posted only if cancelAccount and result() both
     * return without throwing, so a failed call leaves the saved login in place. The error
     * callback, which receives a CodeException, hands it to deleteUserError.
     */
    fun deleteUser() = HttpRequest.doRequest(lifecycleScope, request = {
        val service = RetrofitFactory.instance.createService<KitchenApi>(KitchenApi::class.java)
        val resp = service.cancelAccount()
        resp.result()
        // Every stored session and profile key is cleared before the event is posted, so receivers
        // of MsgBean(MSG_TOKEN_INVALID) find no saved login.
        KvStore.remove("token")
        KvStore.remove("tokenType")
        KvStore.remove("refreshToken")
        KvStore.remove("userId")
        KvStore.remove("userName")
        KvStore.remove("expiresTime")
        KvStore.remove("user_info")
        EventBus.getDefault().post(MsgBean(ComConst.MSG_TOKEN_INVALID))
    }, error = { deleteUserError(it) })

    companion object{
        const val DEFAULT_INDEX = 0
    }

}
