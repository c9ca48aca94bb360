/*
 * Closes the wallet detail screen on click by calling finish on the WalletDetailActivity given at
 * construction.
 */
package app.ui.personal.wallet.listeners

import android.view.View
import com.dorverio.tt.ui.personal.wallet.WalletDetailActivity

/**
 * TOP说明：关闭窗口
 *
 */
class WalletDetailBackClickListener(val activity: WalletDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
