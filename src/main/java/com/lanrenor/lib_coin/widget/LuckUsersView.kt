package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.coin.luck.LuckContract
import app.coin.ui.LuckUserItemView

/**
 * The recent winners of the scratch cards, one LuckUserItemView a row; new data replaces the rows.
 */
class LuckUsersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setData(list: List<LuckContract.MarqueeItem>?) {
        removeAllViews()
        list?.forEach { item ->
            addView(LuckUserItemView(context).apply { setData(item) })
        }
    }
}
