/*
 * A card that shows a coin balance, an approximate cash amount and two shortcuts. init inflates
 * the layout into the card. setData fills the texts and wires tv_withdraw to the withdraw screen
 * and v_jump to the withdraw history screen.
 */
package com.lanrenor.lib_coin.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import lib.coin.core.account.CoinAccount
import app.coin.utils.TimeFormatter
import ad.util.Logger
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.withdraw.NewWithdrawActivity
import com.lanrenor.lib_coin.account.withdraw.history.WithdrawHistoryActivity

open class AbsMyCoinNewBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(
            R.layout.coin__account_new_my_coin_layout,
            this
        )
    }

    fun setData(coinItem: CoinAccount.CoinItem) {
        findViewById<TextView?>(R.id.tv_coin)?.text = coinItem.value
        // toLong() throws for text that is not a whole number, such as "12.5" or an empty string.
        // The exception is logged and tv_cash keeps its previous text.
        try {
            // tv_cash may be absent from the layout, in which case no cash text is set.
            findViewById<TextView?>(R.id.tv_cash)?.let {
                it.text =
                    "≈" + TimeFormatter.truncateToTwoDecimals(coinItem.value.toLong()) + "元"
            }
        } catch (ex: Exception) {
            Logger.error("mycoin", "format exception coinItem.value = ${coinItem}.value ")
        }
        // Each setData call replaces the earlier click listeners rather than adding to them.
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener {
            val intent = Intent(context, NewWithdrawActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        findViewById<View>(R.id.v_jump).setOnClickListener {
            val intent = Intent(context, WithdrawHistoryActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
