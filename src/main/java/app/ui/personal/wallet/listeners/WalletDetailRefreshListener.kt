/*
 * Handles pull-to-refresh on the wallet detail list. The view model's pageIndex is set back to 1
 * before loadIncomeDetail runs, so the load sees the reset value.
 */
package app.ui.personal.wallet.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.ui.personal.wallet.WalletDetailActivity

/**
 * TOP说明：监听刷新
 *
 */
class WalletDetailRefreshListener(val activity: WalletDetailActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // v重置页码
        activity.viewModel.pageIndex = 1
        // v重新加载数据
        activity.viewModel.loadIncomeDetail()
    }
}
