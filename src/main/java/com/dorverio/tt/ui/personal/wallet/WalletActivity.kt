/*
 * Shows the wallet balance screen. onCreate first writes a 0.00 placeholder amount, wires the
 * title, close and detail links to listener classes, and registers WalletMoneyObserver on the view
 * model's incomeTotal. Every onResume asks the view model to reload the total. The observer then
 * receives the result, so the balance refreshes each time the screen returns to the foreground.
 */
package com.dorverio.tt.ui.personal.wallet

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.ui.personal.wallet.listeners.WalletCloseClickListener
import app.ui.personal.wallet.listeners.WalletDetailClickListener
import app.ui.personal.wallet.listeners.WalletMoneyObserver
import com.jaldetra.common.util.SpanUtils
import app.util.StatusBarHelper
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.WalletViewModel
import java.util.Locale

/**
 * 我的钱包
 */
class WalletActivity : BaseLoginActivity() {
    /**
     * viewModels() scopes the view model to this activity, so it is kept across configuration
     * changes.
     */
    private val viewModel: WalletViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        StatusBarHelper.Holder.instance.apply {
            activity = this@WalletActivity
            statusBarColor = ContextCompat.getColor(this@WalletActivity,R.color.color_FAF9FA)
            setupTransparentStatusBar()
            activity = this@WalletActivity
            setStatusBarDarkMode(true)
        }
        val tvWalletMoney = findViewById<MultiTextView?>(R.id.tv_wallet_money)
        // Placeholder shown until incomeTotal delivers a value. Locale.ENGLISH forces a dot as the
        // decimal separator.
        tvWalletMoney?.text = SpanUtils(this)
                .append(StringResolver.getStringSafe(R.string.com_txt_md)).append(" ").setFontSize(14,true)
                .append(String.format(Locale.ENGLISH, "%.2f", 0f)).setFontSize(38,true)
                .create()
        findViewById<MultiTextView?>(R.id.tv_white_title)?.text = StringResolver.getStringSafe(R.string.txt_my_wallet)
        findViewById<AppCompatImageView?>(R.id.iv_white_title_back)?.setOnClickListener(WalletCloseClickListener(this@WalletActivity))
        findViewById<MultiTextView?>(R.id.tv_wallet_income_and_expenditure_detail)?.setOnClickListener(WalletDetailClickListener(this@WalletActivity))
        // Bound to this activity's lifecycle, so updates arrive only while it is at least started.
        // It is registered before onResume starts the first load.
        viewModel.incomeTotal.observe(this, WalletMoneyObserver(this@WalletActivity))
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return to the screen, so the total is fetched again
        // each time.
        viewModel.loadIncomeTotal()
    }
}
