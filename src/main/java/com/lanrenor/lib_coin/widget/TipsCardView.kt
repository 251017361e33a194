/*
 * Card that shows a tip group: a heading, then inside count_group one title row per item and a
 * summary row only for items with a non-empty desc. The base layout is inflated into the card at
 * construction. setData clears and rebuilds the rows on every call, so a second call replaces rows
 * rather than appending.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.coin.config.ConfigManager
import com.lanrenor.lib_coin.R
import ad.util.Logger

class TipsCardView(context: Context, set: AttributeSet?) : CardView(context, set) {

    val inflater by lazy {
        LayoutInflater.from(context)
    }

    init {
        inflater.inflate(R.layout.coin__account_tips_layout, this)

    }

    /**
     * count_group is passed only for layout params with attachToRoot false; the caller adds the
     * view. The layout's root must be a TextView or the cast throws.
     */
    private fun createSummary(summary: String): View {
        val view = inflater.inflate(
            R.layout.coin__account_tips_layout_summary,
            findViewById<LinearLayout>(R.id.count_group),
            false
        ) as TextView
        view.text = summary
        return view
    }

    private fun createTitle(title: String): View {
        val view = inflater.inflate(
            R.layout.coin__account_tips_layout_title,
            findViewById<LinearLayout>(R.id.count_group),
            false
        ) as TextView
        view.text = title
        return view
    }

    fun setData(tip: ConfigManager.TipGroup) {
        Logger.log("kitt3", "" + tip.toString())
        val title = findViewById<TextView>(R.id.title)
        title.text = tip.title

        val countGroup = findViewById<LinearLayout>(R.id.count_group)
        countGroup.removeAllViews()

        // Null items leave the group empty; a null title still adds an empty row.
        tip.items?.forEach {

            countGroup.addView(createTitle(it.title.orEmpty()))
            if (!it.desc.isNullOrEmpty()) {
                countGroup.addView(createSummary(it.desc.orEmpty()))
            }
        }

    }
}
