package app.coin.base.common.ui

import android.view.Gravity
import android.widget.RelativeLayout

/** How the coin side's dialogs and floating coins sit on screen. */
object AppConfig2 {
    @JvmStatic
    fun getDialogGravity(): Int = Gravity.BOTTOM

    /** Where a floating coin sits when no side is given: the right edge. */
    @JvmStatic
    fun defaultAlignRule(): Int = RelativeLayout.ALIGN_PARENT_RIGHT
}
