/*
 * Shows a tip dialog with a title, summary and confirm button, and loads an ad into its ad
 * container while the buttons start disabled. The dialog is the ad presenter's listener: when the
 * presenter reports that ad creation succeeded or failed, or that the ad was shown, it enables the
 * buttons. Confirm runs click, and both cancel and close run cancel; each then dismisses the
 * dialog.
 */
package com.lanrenor.lib_coin.sub_adhelper

import android.os.Bundle
import android.view.View
import app.ads.AppInitializer
import ad.scene.SceneAdListener as AdDialogListener
import ad.scene.SceneAdPresenter as CoinAdPresenter
import android.view.ViewGroup
import android.widget.TextView
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment

/**
 * When cancelText is null or empty, the cancel button and gap are hidden and the close icon is
 * revealed later. Otherwise the cancel button shows that text and the close icon stays invisible.
 */
class TipAdDialog(
    private val title: CharSequence,
    private val summary: CharSequence,
    private val btn: CharSequence,
    private val click: (() -> Unit),
    private val cancel: (() -> Unit),
    val cancelText: String? = null
) :
    AbsMvpDialogFragment(R.layout.coin__ad_tip_dialog_layout), AdDialogListener {

    /**
     * Count updates are ignored; only the creation and show callbacks unlock the dialog.
     */
    override fun onCount(count: Int) {
    }

    override fun onAdCreateFail() {
        enableButtons()
    }

    override fun onAdShow() {
        enableButtons()
    }

    /**
     * Closing the ad changes nothing in the dialog.
     */
    override fun onAdClose() {

    }

    override fun onAdCreateSucc() {
        enableButtons()
    }

    // The ad has settled: let the user leave the dialog again.
    private fun enableButtons() {
        // The close icon is revealed only when no cancel button is shown, so the dialog keeps a
        // way to cancel.
        if (cancelText.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.iv_close)?.visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.btn_ok)?.isEnabled = true
        requireView().findViewById<TextView>(R.id.btn_cancel)?.isEnabled = true
        requireView().findViewById<TextView>(R.id.btn_ok)?.text = btn
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must be registered before getPresenter<CoinAdPresenter>() is looked up below.
        registerPresenters( CoinAdPresenter(),)
        requireView().findViewById<TextView>(R.id.dialog_title).text = title
        requireView().findViewById<TextView>(R.id.content).text = summary

        // An ad is requested only while the fragment has a host activity; if activity is null,
        // neither loadAd nor createCount is called.
        activity?.let {
            getPresenter<CoinAdPresenter>().loadAd(
                it,
                requireView().findViewById<ViewGroup>(R.id.ad_container),
                320,
                AppInitializer.getConfig().adConfig.native,
                "withdraw",
                6000
            )
            getPresenter<CoinAdPresenter>().createCount()

        }
        requireView().findViewById<TextView>(R.id.btn_ok).text = btn
        requireView().findViewById<TextView>(R.id.btn_cancel).text = cancelText
        requireView().findViewById<TextView>(R.id.btn_ok)?.visibility = View.VISIBLE
        // Confirm stays disabled and the close icon hidden until an ad callback runs
        // enableButtons.
        requireView().findViewById<TextView>(R.id.btn_ok).isEnabled = false
        requireView().findViewById<View>(R.id.iv_close)?.visibility = View.INVISIBLE

        // Each handler runs its callback before dismiss, so the caller's code runs while the
        // dialog is still shown.
        requireView().findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            click.invoke()
            dismiss()
        }
        requireView().findViewById<View>(R.id.iv_close).setOnClickListener {
            cancel.invoke()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            cancel.invoke()
            dismiss()
        }
        if (cancelText.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.gap).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_cancel).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.gap).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btn_cancel).visibility = View.VISIBLE
        }
    }


}
