/*
 * Provides one shared TipsDialog button listener that takes no action on a click and answers
 * false.
 */
package com.lanrenor.lib_coin.account.shanhu

import android.view.View
import app.ads.core.common.dialog.ButtonClickListener
import com.lanrenor.lib_coin.core.components.BaseDialog
import com.lanrenor.lib_coin.core.components.TipsDialog

class NoDismissListener<T : BaseDialog> :
    ButtonClickListener<TipsDialog> {
    override fun onButtonClick(t: TipsDialog, view: View?): Boolean {
        return false
    }

    companion object {
        /**
         * Shared instance, used as the continue button's listener in ShanhuTaskDialog.
         */
        val instance = NoDismissListener<BaseDialog>()
    }

}
