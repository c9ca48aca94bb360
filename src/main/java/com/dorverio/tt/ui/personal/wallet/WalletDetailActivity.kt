/*
 * Lists income and expense records in a paged RecyclerView whose adapter is held by
 * WalletViewModel. onCreate styles the status bar. It then hands the title back button,
 * pull-to-refresh, load-more, item clicks and the successState observer to listener classes built
 * with this activity. Finally it resets the page index and loads the first page. Later pages and
 * refreshes go through those listeners and the view model rather than this class.
 */
package com.dorverio.tt.ui.personal.wallet

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.personal.wallet.listeners.WalletDetailBackClickListener
import app.ui.personal.wallet.listeners.WalletDetailItemClickListener
import app.ui.personal.wallet.listeners.WalletDetailRefreshListener
import app.ui.personal.wallet.listeners.WalletDetailRefreshObserver
import app.ui.personal.wallet.listeners.WalletDetailReloadCallback
import app.util.StatusBarHelper
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.WalletViewModel
import com.dorverio.worklibrary.widgets.RvEmptyView

/**
 * 我的钱包-收支明细
 */
class WalletDetailActivity : BaseLoginActivity() {
    /**
     * Not private, unlike in WalletActivity.
     */
    val viewModel: WalletViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_detail)
        StatusBarHelper.Holder.instance.apply {
            activity = this@WalletDetailActivity
            statusBarColor = ContextCompat.getColor(this@WalletDetailActivity,R.color.white)
            setupTransparentStatusBar()
            activity = this@WalletDetailActivity
            setStatusBarDarkMode(true)
        }
        // Non-null lookups: if activity_wallet_detail lacks any of these ids, the property access
        // throws.
        findViewById<MultiTextView>(R.id.tv_title).text = StringResolver.getStringSafe(R.string.txt_income_and_expenditure_detail)
        findViewById<AppCompatImageView>(R.id.iv_title_back).setOnClickListener(WalletDetailBackClickListener(this@WalletDetailActivity))
        findViewById<SwipeRefreshLayout>(R.id.srl_wallet_detail).setOnRefreshListener(WalletDetailRefreshListener(this@WalletDetailActivity))
        // The empty view replaces the list whenever the adapter has no items.
        viewModel.detailAdapter.setEmptyView(RvEmptyView(this))
        findViewById<RecyclerView>(R.id.rv_wallet_detail).layoutManager = LinearLayoutManager(this)
        // The RecyclerView shares the adapter instance that the view model owns.
        findViewById<RecyclerView>(R.id.rv_wallet_detail).adapter = viewModel.detailAdapter
        viewModel.detailAdapter.loadMoreModule.setOnLoadMoreListener(WalletDetailReloadCallback(this@WalletDetailActivity))
        viewModel.detailAdapter.setOnItemClickListener(WalletDetailItemClickListener(this@WalletDetailActivity))
        // successState changes go to WalletDetailRefreshObserver, which receives this activity.
        viewModel.successState.observe(this, WalletDetailRefreshObserver(this@WalletDetailActivity))
        // The counter is reset before the first load, so a view model kept across recreation
        // starts again from page 1 instead of its last page.
        viewModel.pageIndex = 1
        viewModel.loadIncomeDetail()
    }
}
