/*
 * Renders the wallet balance into tv_wallet_money each time the observed Double changes. SpanUtils
 * builds styled text from the balance label, a 12 dp space and the amount at 38 dp.
 */
package app.ui.personal.wallet.listeners

import androidx.lifecycle.Observer
import app.util.StringResolver
import com.jaldetra.common.util.SpanUtils
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.wallet.WalletActivity
import java.util.Locale

/**
 * TOP说明：余额更新
 *
 */
class WalletMoneyObserver(val activity: WalletActivity) : Observer<Double> {

    /**
     * Leaves the text unchanged when tv_wallet_money is not found in the activity.
     */
    override fun onChanged(is_money_currency: Double) {
        // v钱包显示
        val tv_wallet_money = activity?.findViewById<MultiTextView>(R.id.tv_wallet_money) ?: return
        // v钱包余额
        val spanUtils = SpanUtils(activity)
        spanUtils.append(StringResolver.getStringSafe(R.string.string_wallet_balance))
        // v追加空格，字号12dp
        spanUtils.applyLast()
        spanUtils.type = 0
        spanUtils.text = " "
        spanUtils.fontSize = 12
        spanUtils.fontSizeIsDp = true
        // Locale.ENGLISH with two decimals makes 1234.5 show as 1234.50 with a dot separator,
        // whatever the device locale.
        spanUtils.append(String.format(Locale.ENGLISH, "%.2f", is_money_currency))
        spanUtils.fontSize = 38
        spanUtils.fontSizeIsDp = true
        spanUtils.applyLast()
        tv_wallet_money.text = spanUtils.create()
    }
}
