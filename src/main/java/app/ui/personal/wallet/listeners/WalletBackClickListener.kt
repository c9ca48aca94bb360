/*
 * Closes the order details screen on click by calling finish on the held OrderDetailsActivity.
 */
package app.ui.personal.wallet.listeners

import android.view.View
import com.dorverio.tt.ui.personal.wallet.OrderDetailsActivity

/**
 * TOP说明：退出页面
 *
 */
class WalletBackClickListener(val activity: OrderDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
