package com.lanrenor.lib_coin.account.login

import android.view.View
import ad.coin.core.dialog.callback.AdResult as OnTipsClickListener
import com.lanrenor.lib_coin.core.components.TipsDialog

/**
 * Dialog click listener that does nothing and only returns false.
 */
object NoopDialogClickListener : OnTipsClickListener<TipsDialog> {
    /**
     * Always returns false for every click. Shared by dialogs whose OK button needs no extra
     * action.
     */
    override fun onClick(dialog: TipsDialog, view: View?): Boolean = false
}
