package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.coin.core.account.model.WithdrawItem
import app.coin.utils.TimeFormatter
import com.lanrenor.lib_coin.R
import com.tz.sdk.coral.ad.CoralAD

/**
 * The wallet card of the withdraw page: the coins of the first wallet entry and their money, and
 * below them the ShanHu task on offer (with its ad inline, or a card that opens the task).
 */
class WillDrawMyCoinNewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.coin__account_willdraw_my_coin_new_layout, this)
    }

    fun setData(walletInfo: List<WithdrawItem>) {
        val first = walletInfo.firstOrNull() ?: return
        findViewById<TextView>(R.id.my_money_tip).text = first.tip ?: ""
        findViewById<TextView>(R.id.my_coin).text = first.coin.toString()
        findViewById<TextView>(R.id.my_money).text = "≈${TimeFormatter.truncateToTwoDecimals(first.coin)}元"
    }

    /** Shows one ShanHu task paying [coin] coins; tapping the card (no inline ad) runs [open]. */
    fun setShanhuData(ad: CoralAD, coin: Int, showAdContainer: Boolean, open: (CoralAD) -> Unit) {
        val group = findViewById<ViewGroup>(R.id.shanhu_group)
        group.removeAllViews()
        if (showAdContainer) {
            group.addView(WithDrawShanhuShowAdView(context, null).apply { setData(coin, ad) })
        } else {
            group.addView(WithDrawShanhuNotShowAdView(context, null).apply {
                setData(coin)
                setOnClickListener { open(ad) }
            })
        }
    }
}
