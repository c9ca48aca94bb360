/*
 * Closes the wallet screen on click by calling finish on the WalletActivity given at construction.
 */
package app.ui.personal.wallet.listeners

import android.view.View
import com.dorverio.tt.ui.personal.wallet.WalletActivity

/**
 * TOP说明：关闭窗口
 *
 */
class WalletCloseClickListener(val activity: WalletActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
