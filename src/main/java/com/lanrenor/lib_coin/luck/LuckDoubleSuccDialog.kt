/*
 * Short result dialog that shows a title and a description, dims the screen behind it and closes
 * on a tap on its root, a tap outside or back. It also closes itself three seconds after show.
 */
package com.lanrenor.lib_coin.luck

import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.coin.config.UiDispatcher
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.BaseDialog

class LuckDoubleSuccDialog(
    val activity: ComponentActivity,
    titleValue: String,
    desValue: String,
) : BaseDialog(activity) {

    init {
        setContentView(R.layout.coin__account_double_dialog_succ)
        findViewById<TextView>(R.id.title).text = titleValue
        findViewById<TextView>(R.id.des).text = desValue
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window?.setDimAmount(0.5f)
        findViewById<ConstraintLayout>(R.id.root_view).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // Closes itself after three seconds
        UiDispatcher.runDelayed(3000) {
            // Any Throwable from the delayed dismiss is swallowed, so a dismiss that fails does
            // not escape the delayed task.
            try {
                dismiss()
            } catch (e: Throwable) {

            }
        }
    }
}
