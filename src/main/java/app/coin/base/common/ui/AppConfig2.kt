package app.coin.base.common.ui

import android.view.Gravity

/** How the coin side's dialogs sit on screen. */
object AppConfig2 {
    @JvmStatic
    fun getDialogGravity(): Int = Gravity.BOTTOM
}
