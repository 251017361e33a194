/*
 * Creates a floating red-package view only when none is showing and none has been dismissed
 * before, tracking this with process-wide flags.
 */
package app.coin.ui

import android.content.Context
import ad.util.Logger
import com.lanrenor.lib_coin.widget.FloatingRedPackageView

object FloatingRedPackageManager{

    private var redPackageView:FloatingRedPackageView? =null

    var isShowing = false
    var hasClosed = false
    fun show(context:Context, floatingRedPackageListener: FloatingRedPackageListener){
        Logger.log("floatlog","FloatingRedPackage >>> show isShowing $isShowing ,hasClosed $hasClosed")
        // Once dismiss has run, hasClosed stays true, so later show calls do nothing unless a
        // caller resets that public flag.
        if (!isShowing && !hasClosed) {
            redPackageView = FloatingRedPackageView(context, null)
            redPackageView?.setFloatingRedPackageListener(floatingRedPackageListener)
            redPackageView?.show()
            isShowing = true
        }
    }

    fun dismiss(){
        Logger.log("floatlog","FloatingRedPackage >>> disMiss")
        if (isShowing) {
            redPackageView?.disMiss()
            isShowing = false
            hasClosed = true
        }
    }
}
