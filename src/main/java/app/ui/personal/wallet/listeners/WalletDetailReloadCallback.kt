/*
 * Handles load-more on the wallet detail list. It first turns off the swipe-refresh spinner,
 * skipped if the view is not found, then calls loadIncomeDetail without touching pageIndex.
 */
package app.ui.personal.wallet.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.wallet.WalletDetailActivity

/**
 * TOP说明：重新请求
 *
 */
class WalletDetailReloadCallback(val activity: WalletDetailActivity) : OnLoadMoreListener {

    override fun onLoadMore() {
        // v结束刷新
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_wallet_detail)?.isRefreshing = false
        // v尝试重新请求
        activity.viewModel.loadIncomeDetail()
    }
}
