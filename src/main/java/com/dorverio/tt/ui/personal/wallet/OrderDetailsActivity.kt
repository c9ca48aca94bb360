/*
 * Shows one wallet payment record that the launching Intent passes as a JSON string under the
 * "intent_order" extra. onCreate styles the status bar and wires the title and back button. It
 * then parses the extra into a WalletInfoBean and fills the title, amount, pay number, pay type
 * and pay time from it. When the parse yields nothing, only the amount view is filled, showing
 * zero.
 */
package com.dorverio.tt.ui.personal.wallet

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.ui.personal.wallet.listeners.WalletBackClickListener
import com.alibaba.fastjson.JSON
import app.util.DateFormatHolder
import com.jaldetra.common.util.SpanUtils
import app.util.StatusBarHelper
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.worklibrary.bean.WalletInfoBean
import java.util.Locale

/**
 * 订单详情
 */
class OrderDetailsActivity : BaseLoginActivity() {
    /**
     * Set only in onCreate. It stays null when parsing throws or returns null, and that selects
     * the zero-amount branch below.
     */
    private var orderInfo: WalletInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)
        // The activity is assigned on the shared helper before the transparent status bar is set
        // up, and again before dark mode is applied.
        StatusBarHelper.Holder.instance.apply {
            activity = this@OrderDetailsActivity
            statusBarColor = ContextCompat.getColor(this@OrderDetailsActivity,R.color.color_FAF9FA)
            setupTransparentStatusBar()
            activity = this@OrderDetailsActivity
            setStatusBarDarkMode(true)
        }
        // Safe-call lookups skip any view missing from activity_order_details instead of throwing.
        findViewById<MultiTextView?>(R.id.tv_white_title)?.text = StringResolver.getStringSafe(R.string.txt_payment_details)
        findViewById<AppCompatImageView?>(R.id.iv_white_title_back)?.setOnClickListener(WalletBackClickListener(this@OrderDetailsActivity))

        // The exception is caught and logged so the screen still opens with the fallback content.
        try {
            orderInfo = JSON.parseObject(intent.getStringExtra("intent_order"), WalletInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        orderInfo?.run {
            //订单详情
            findViewById<MultiTextView?>(R.id.tv_order_title)?.text = this.chargeName
            findViewById<MultiTextView?>(R.id.tv_order_money)?.text = SpanUtils(this@OrderDetailsActivity)
                    .apply {
                        append(StringResolver.getStringSafe(R.string.com_txt_md)).append(" ").setFontSize(18,true)
                        // realPrice is divided by 100 and prefixed with "-", so this screen always
                        // presents the record as money leaving the wallet.
                        append("-" + this@run.realPrice / 100).setBold().setFontSize(36,true)
                    }
                    .create()
            findViewById<MultiTextView?>(R.id.tv_order_number)?.text = this.payNo
            findViewById<MultiTextView?>(R.id.tv_order_pay_type)?.text = StringResolver.getStringSafe(R.string.txt_wallet)
            findViewById<MultiTextView?>(R.id.tv_order_pay_time)?.text = DateFormatHolder.format(this.payTime)
        } ?: kotlin.run {
            findViewById<MultiTextView?>(R.id.tv_order_money)?.text = SpanUtils(this@OrderDetailsActivity)
                    .apply {
                        append(StringResolver.getStringSafe(R.string.com_txt_md)).append(" ").setFontSize(14,true)
                        // Locale.ENGLISH keeps the decimal separator a dot whatever the device
                        // locale is.
                        append(String.format(Locale.ENGLISH, "%.2f", 0f)).setFontSize(30,true)
                    }
                    .create()
        }
    }
}
