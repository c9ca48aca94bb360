package app.ui.personal.wallet.listeners

import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorverio.tt.ui.personal.wallet.OrderDetailsActivity
import com.dorverio.tt.ui.personal.wallet.WalletDetailActivity

/**
 * TOP说明：进入订单详情
 *
 */
class WalletDetailItemClickListener(val activity: WalletDetailActivity) : OnItemClickListener {

    /**
     * position indexes viewModel.walletList directly, so the adapter must show that list in the same
     * order. Only rows with isIncome equal to 1 react; other clicks are ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // v进入详情
        if (activity.viewModel.walletList[position].isIncome == 1) {
            val intent = Intent(activity, OrderDetailsActivity::class.java)
            // The row is passed as a JSON string under the key intent_order.
            intent.putExtra("intent_order", JSON.toJSONString(activity.viewModel.walletList[position]))
            activity?.startActivity(intent)
        }
    }
}
