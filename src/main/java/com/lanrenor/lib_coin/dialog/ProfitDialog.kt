package com.lanrenor.lib_coin.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.coin.config.ConfigManager
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment

/** What the income of the history page means: the config's profit tips. */
class ProfitDialog : AbsMvpDialogFragment(R.layout.coin__withdraw_desc_dialog_layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = "收益说明"
        view.findViewById<TextView>(R.id.content).text =
            ConfigManager.getConfig().expand?.profitTips ?: "金币每日自动结算，100金币约等于1元，可在提现页兑换现金。"
        view.findViewById<View>(R.id.report).visibility = View.GONE
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
