/*
 * Opens the wallet detail list from the wallet screen by starting WalletDetailActivity with an
 * explicit Intent that carries no extras.
 */
package app.ui.personal.wallet.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.wallet.WalletActivity
import com.dorverio.tt.ui.personal.wallet.WalletDetailActivity

/**
 * TOP说明：查看详情
 *
 */
class WalletDetailClickListener(val activity: WalletActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, WalletDetailActivity::class.java)
        activity?.startActivity(intent)
    }
}
