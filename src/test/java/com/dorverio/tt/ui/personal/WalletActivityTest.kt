/*
 * Covers the wallet. WalletActivity shows the balance, its detail link opens WalletDetailActivity
 * with the records list, and a payment row opens OrderDetailsActivity; a second test checks how
 * the records page. Screens are reached with follow(), which takes the activity the previous
 * screen started, and list rows are read with row() once layOut has run.
 */
package com.dorverio.tt.ui.personal

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.wallet.OrderDetailsActivity
import com.dorverio.tt.ui.personal.wallet.WalletActivity
import com.dorverio.tt.ui.personal.wallet.WalletDetailActivity
import com.jaldetra.common.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class WalletActivityTest : PersonalTestSupport() {

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * fails unless the list was laid out first.
     */
    private fun row(list: RecyclerView, position: Int, id: Int): String =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun theWalletShowsTheIncomeTheRecordsAndAPaymentsDetail() {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val money = wallet.findViewById<TextView>(R.id.tv_wallet_money)
        // The balance text must match exactly, label included.
        waitFor("the income") { money.text.toString() == "余额（元） 12.50" }

        wallet.findViewById<View>(R.id.tv_wallet_income_and_expenditure_detail).performClick()
        val records = follow(wallet, WalletDetailActivity::class.java)
        waitFor("the records") { records.viewModel.walletList.size == 2 }
        // row() needs view holders, and those exist only once the list is laid out.
        layOut(records)
        val list = records.findViewById<RecyclerView>(R.id.rv_wallet_detail)
        // newest first: a payment, then an income
        assertEquals("-9.9", row(list, 0, R.id.tv_wallet_detail_money))
        assertEquals("订单号：PN0002", row(list, 0, R.id.tv_wallet_detail_number))
        assertEquals("+12.5", row(list, 1, R.id.tv_wallet_detail_money))
        assertEquals("菜谱收益（菜谱被购买）", row(list, 1, R.id.tv_wallet_detail_income_name))

        // an income has no order to show
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertNull(shadowOf(records).nextStartedActivity)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val order = follow(records, OrderDetailsActivity::class.java)
        assertEquals("菜谱购买", order.findViewById<TextView>(R.id.tv_order_title).text.toString())
        assertEquals("¥ -9.9", order.findViewById<TextView>(R.id.tv_order_money).text.toString())
        assertEquals("PN0002", order.findViewById<TextView>(R.id.tv_order_number).text.toString())
        assertEquals("2024-06-05 09:00", order.findViewById<TextView>(R.id.tv_order_pay_time).text.toString())
    }

    @Test
    fun theRecordsPageTwentyAtATime() {
        // The 25 extra records join the 2 already seeded, 27 in all, so pages of 20 give 20 and
        // then 7.
        for (i in 1..25) {
            // Each record's day is i padded to two digits, so i = 5 gives payTime 2024-05-05
            // 08:00:00 and no two records share a time.
            backend.addRow("walletRecords", """{"objectId":"x$i","userId":"$USER_ID","incomeCnt":100,"isIncome":0,"payNo":"PX$i","chargeName":"菜谱收益","description":"菜谱被购买","payTime":"2024-05-${"%02d".format(i)} 08:00:00"}""")
        }
        val records = Robolectric.buildActivity(WalletDetailActivity::class.java).setup().get()
        waitFor("the first page") { records.viewModel.walletList.size == 20 }

        // Asks for the next page the way reaching the list's footer would.
        records.viewModel.detailAdapter.loadMoreModule.loadMoreToLoading()
        waitFor("the second page") { records.viewModel.walletList.size == 27 }
        // After the short second page the test asks once more and waits for End. The count staying
        // at 27 shows no record was added twice.
        records.viewModel.detailAdapter.loadMoreModule.loadMoreToLoading()
        waitFor("the end") { records.viewModel.detailAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(27, records.viewModel.walletList.size)
    }
}
