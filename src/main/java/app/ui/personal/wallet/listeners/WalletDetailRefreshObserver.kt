/*
 * Stops the wallet detail swipe-refresh spinner whenever the observed Boolean emits.
 */
package app.ui.personal.wallet.listeners

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.wallet.WalletDetailActivity

/**
 * TOP说明：结束刷新
 *
 */
class WalletDetailRefreshObserver(val activity: WalletDetailActivity) : Observer<Boolean> {

    override fun onChanged(is_refresh: Boolean) {
        // The emitted value is ignored: both true and false set isRefreshing to false on
        // srl_wallet_detail.
        activity.findViewById<SwipeRefreshLayout>(R.id.srl_wallet_detail).isRefreshing = false
    }
}
