/*
 * Builds the about screen. It inflates activity_about, styles the status bar through the shared
 * StatusBarHelper instance, and fills in the title and version line. Clicks on back, update info
 * and user privacy go to listener objects, and each listener receives this activity.
 */
package com.dorverio.tt.ui.personal.about

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.personal.about.listeners.AboutBackClickListener
import app.personal.about.listeners.AboutPrivacyClickListener
import app.personal.about.listeners.AboutUpdateClickListener
import com.jaldetra.common.base.getVersionName
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import app.util.StatusBarHelper
import app.util.StringResolver

/**
 * 关于页面
 * */
class AboutActivity : BaseAppActivity() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * The lint check is suppressed because the version line is built by string concatenation
     * rather than from a string resource.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        // The helper is a single shared instance, so its activity and colour are assigned here
        // before setupTransparentStatusBar runs, and that call takes no arguments.
        StatusBarHelper.Holder.instance.apply {
            activity = this@AboutActivity
            statusBarColor = ContextCompat.getColor(this@AboutActivity, R.color.white)
            setupTransparentStatusBar()

            activity = this@AboutActivity
            setStatusBarDarkMode(true)
        }

        findViewById<MultiTextView>(R.id.tv_title).text =
            StringResolver.getStringSafe(R.string.personal_btn_about)

        findViewById<MultiTextView>(R.id.tv_about_version).text =
            "Version ${getVersionName()}"

        findViewById<AppCompatImageView>(R.id.iv_title_back).setOnClickListener(AboutBackClickListener(this))
        findViewById<MultiTextView>(R.id.tv_about_update_info).setOnClickListener(AboutUpdateClickListener(this))
        findViewById<LinearLayoutCompat>(R.id.ll_about_user_privacy).setOnClickListener(AboutPrivacyClickListener(this))
    }
}
