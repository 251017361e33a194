/*
 * A card that shows one BannerItemView per coin item plus a notification line, reusing the child
 * views from earlier setData calls.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import lib.coin.core.account.CoinAccount
import app.coin.ui.BannerItemView
import com.lanrenor.lib_coin.R

class MyCoinBannerView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.coin__account_my_coin_layout, this)
    }

    /**
     * Adds children only when the list is longer than the current child count, and never removes
     * them. A negative addCount makes repeat do nothing. With 3 children and 2 items, the third
     * child is hidden.
     */
    fun setData(
        bannerList: List<CoinAccount.CoinItem>,
        notificationv: String,
    ) {
        val size = bannerList.size
        val addCount = size - findViewById<LinearLayout>(R.id.root_view).childCount
        repeat(addCount) {
            findViewById<LinearLayout>(R.id.root_view).addView(
                BannerItemView(context),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            )
        }
        repeat(findViewById<LinearLayout>(R.id.root_view).childCount) {

            val item = bannerList.getOrNull(it)
            val view = findViewById<LinearLayout>(R.id.root_view).getChildAt(it)
            if (item != null && view is BannerItemView) {
                // The second argument is true only for the last child of root_view.
                view.bind(item, it == findViewById<LinearLayout>(R.id.root_view).childCount - 1)
                view.visibility = VISIBLE
            } else {
                view.visibility = GONE
            }
        }

        findViewById<TextView>(R.id.notification).text = notificationv
    }
}
