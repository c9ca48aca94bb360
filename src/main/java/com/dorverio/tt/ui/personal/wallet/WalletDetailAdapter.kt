/*
 * Binds each WalletInfoBean to an item_wallet_detail row. The row shows the formatted pay time, a
 * label joined with the pay number, and the charge name followed by its description in full-width
 * parentheses in a smaller grey-blue span. Below that sits a signed, coloured amount. Implementing
 * LoadMoreModule gives the adapter the loadMoreModule that WalletDetailActivity uses for paging.
 */
package com.dorverio.tt.ui.personal.wallet

import androidx.core.content.ContextCompat
import app.util.DateFormatHolder
import com.jaldetra.common.util.SpanUtils
import app.util.StringResolver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.WalletInfoBean

/**
 * 我的钱包-收支明细
 */
class WalletDetailAdapter(data: MutableList<WalletInfoBean>) : BaseQuickAdapter<WalletInfoBean, BaseViewHolder>(R.layout.item_wallet_detail, data), LoadMoreModule {
    /**
     * Called for each row as it is bound. Every branch sets the visibility, text and colour, so
     * recycled rows never keep a previous item's state.
     */
    override fun convert(holder: BaseViewHolder, item: WalletInfoBean) {
        holder.setText(R.id.tv_wallet_detail_time,DateFormatHolder.format(item.payTime))
                .setText(R.id.tv_wallet_detail_number,StringResolver.getStringSafe(R.string.txt_amount_details) +item.payNo)
                .setText(R.id.tv_wallet_detail_income_name,SpanUtils(context)
                        .append(item.chargeName).setFontSize(18,true).setForegroundColor(ContextCompat.getColor(context,R.color.color_333333))
                        .append("（" + item.description + "）").setFontSize(13,true).setForegroundColor(ContextCompat.getColor(context,R.color.color_142848))
                        .create())
        // isIncome 0 shows "+" and incomeCnt / 100 in orange with iv_common_tall hidden. isIncome
        // 1 shows "-" and realPrice / 100 in red with the icon visible.
        when (item.isIncome) {
            0 -> {
                holder.setGone(R.id.iv_common_tall ,true)
                        .setText(R.id.tv_wallet_detail_money,"+" + item.incomeCnt / 100).setTextColor(R.id.tv_wallet_detail_money,ContextCompat.getColor(context,R.color.color_FF9625))
            }
            1 -> {
                holder.setGone(R.id.iv_common_tall ,false)
                        .setText(R.id.tv_wallet_detail_money,"-" + item.realPrice / 100).setTextColor(R.id.tv_wallet_detail_money,ContextCompat.getColor(context,R.color.color_F95952))
            }
            else -> {
                // Any other isIncome value shows incomeCnt / 100 with no sign in dark grey, and
                // keeps the icon visible.
                holder.setGone(R.id.iv_common_tall ,false)
                        .setText(R.id.tv_wallet_detail_money,(item.incomeCnt / 100).toString()).setTextColor(R.id.tv_wallet_detail_money,ContextCompat.getColor(context,R.color.color_333333))
            }
        }

    }
}
