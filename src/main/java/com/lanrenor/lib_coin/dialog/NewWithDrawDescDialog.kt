package com.lanrenor.lib_coin.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.coin.config.ConfigManager
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment

/**
 * The withdraw rules: the config's tip groups, each title followed by its items; "report a problem"
 * runs what [setReport] was given, after the dialog closes.
 */
class NewWithDrawDescDialog : AbsMvpDialogFragment(R.layout.coin__withdraw_desc_dialog_layout) {

    private var report: (() -> Unit)? = null

    fun setReport(report: () -> Unit) {
        this.report = report
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = "提现说明"
        val text = StringBuilder()
        for (group in ConfigManager.getConfig().tips) {
            if (text.isNotEmpty()) text.append("\n")
            text.append(group.title ?: "").append("\n")
            group.items?.forEach { text.append(it.title ?: "").append("：").append(it.desc ?: "").append("\n") }
        }
        view.findViewById<TextView>(R.id.content).text = text.toString().trimEnd()
        view.findViewById<View>(R.id.report).setOnClickListener {
            dismiss()
            report?.invoke()
        }
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }
}
