/*
 * Confirmation dialog for turning off the fake notification prompt, with a check box that picks a
 * one-day or seven-day pause. Only the confirm button writes anything: the current time and the
 * chosen interval go into the shared key-value store. The close icon and cancel button just
 * dismiss.
 */
package com.lanrenor.lib_coin.dialog

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import core.platform.base.util.storage.KeyValueStoreProvider
import app.coin.sdk.mode.RewardMode

class CloseFakeNotificationDialog : AbsMvpDialogFragment(R.layout.coin__close_fake_notification_dialog_layout) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each showing starts unchecked, which matches the one-day button label.
        requireView().findViewById<CheckBox>(R.id.cb_ok)?.isChecked = false

        // Keeps the confirm label in step with the box: checked shows the seven-day text,
        // unchecked the one-day text.
        requireView().findViewById<CheckBox>(R.id.cb_ok)?.setOnCheckedChangeListener { buttonView, isChecked ->
            requireView().findViewById<TextView>(R.id.btn_ok)?.text = if (isChecked) "关闭7天" else "关闭1天"
        }

        // The red-packet title appears only when coin mode is off and red mode is on; every other
        // combination gets the coin title.
        requireView().findViewById<TextView>(R.id.dialog_title)?.text = if (RewardMode.instance.isCoinMode() || !RewardMode.instance.isRedMode()) "关闭领金币提示?" else "关闭领红包提示?"

        requireView().findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // The time is saved in milliseconds, and the interval is saved in days as 7 or 1,
            // depending on the box at the moment of the click.
            KeyValueStoreProvider.instance().put("close_fake_notification_time", System.currentTimeMillis())
            if (requireView().findViewById<CheckBox>(R.id.cb_ok).isChecked) {
                KeyValueStoreProvider.instance().put("close_fake_notification_interval", 7)
            } else {
                KeyValueStoreProvider.instance().put("close_fake_notification_interval", 1)
            }
            dismiss()
        }

        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

    }
}
