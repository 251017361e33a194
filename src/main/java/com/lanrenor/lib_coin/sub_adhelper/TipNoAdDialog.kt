/*
 * Shows the same tip dialog layout as the ad variant, but without an ad, so nothing has to load
 * before the user can act. Confirm runs click and the cancel button runs cancel, each then
 * dismissing the dialog. Views are reached through synthetic accessors on the inflated layout.
 */
package com.lanrenor.lib_coin.sub_adhelper

import android.os.Bundle
import android.view.View
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import kotlinx.android.synthetic.main.coin__ad_tip_dialog_layout.view.*

class TipNoAdDialog(
    private val title: CharSequence,
    private val summary: CharSequence,
    private val btn: CharSequence,
    private val click: (() -> Unit),
    private val cancel: (() -> Unit),
    val cancelText: String? = null

) :
    AbsMvpDialogFragment(R.layout.coin__ad_tip_dialog_layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().dialog_title.text = title
        requireView().content.text = summary
        requireView().btn_ok.text = btn
        requireView().btn_cancel.text = cancelText
        requireView().btn_ok?.visibility = View.VISIBLE
        // With no ad to wait for, the confirm button works at once.
        requireView().btn_ok.isEnabled = true
        // Nothing in this class makes the close icon visible, so with a null or empty cancelText
        // the confirm button is the only button shown.
        requireView().iv_close?.visibility = View.INVISIBLE

        requireView().btn_ok.setOnClickListener {
            click.invoke()
            dismiss()
        }
        requireView().iv_close.setOnClickListener {
            cancel.invoke()
            dismiss()
        }
        requireView().btn_cancel.setOnClickListener {
            cancel.invoke()
            dismiss()
        }
        if (cancelText.isNullOrEmpty()) {
            requireView().gap.visibility = View.GONE
            requireView().btn_cancel.visibility = View.GONE
        } else {
            requireView().gap.visibility = View.VISIBLE
            requireView().btn_cancel.visibility = View.VISIBLE
        }
    }

}
