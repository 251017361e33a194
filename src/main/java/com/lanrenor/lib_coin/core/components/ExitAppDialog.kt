/*
 * Exit confirmation dialog that fills its title and buttons from constructor arguments, spins a
 * light graphic behind them and loads a native ad into ad_container through CoinAdPresenter. The
 * presenter reports back through the AdDialogListener methods, and only onAdShow acts on them, by
 * revealing the bar layout. Ok and cancel run their callback before dismissing, while the close
 * icon dismisses without running either callback.
 */
package com.lanrenor.lib_coin.core.components

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ad.scene.SceneAdListener as AdDialogListener
import ad.scene.SceneAdPresenter as CoinAdPresenter
import app.coin.ui.RotatingDrawable
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment

class ExitAppDialog(val title: String, val desc: String,
                    val btnOkText: String,
                    val btnCancelText: String,
                    val click: () -> Unit,
                    val cancel: () -> Unit) : AbsMvpDialogFragment(R.layout.coin__exit_app_ad_dialog), AdDialogListener {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerPresenters(arrayOf(
                //广告上下文
                CoinAdPresenter()
        ))

        requireView().findViewById<TextView>(R.id.dialog_title)?.apply {
            // Title and description are joined with a comma, so "A" and "B" give "A,B".
            text = title + "," + desc
        }
        requireView().findViewById<TextView>(R.id.btn_ok)?.apply {
            text = btnOkText
        }
        requireView().findViewById<TextView>(R.id.btn_cancel)?.apply {
            text = btnCancelText
        }

        // Null when there is no context or the drawable is missing, and the image is then cleared.
        val rotatingDrawable = context?.let { context ->
            ContextCompat.getDrawable(context, R.drawable.coin__ic_light)?.let { drawable ->
                RotatingDrawable(drawable)
            }
        }
        requireView().findViewById<ImageView>(R.id.bg).setImageDrawable(rotatingDrawable)

        // The ad is requested only while the dialog is attached to an activity; otherwise the
        // container stays empty.
        activity?.let { it ->
            getPresenter(CoinAdPresenter::class.java).loadAd(
                    it, requireView().findViewById<FrameLayout>(R.id.ad_container), 320,
                    "Native_Back", "app_exit_dialog", 6000)
        }

        requireView().findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            click()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            cancel()
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener{
            dismiss()
        }
    }

    override fun onCount(count: Int) {
    }

    override fun onAdCreateSucc() {
    }

    override fun onAdCreateFail() {

    }

    override fun onAdShow() {
        // If the layout has no bar view, nothing changes.
        requireView().findViewById<ConstraintLayout>(R.id.bar)?.run {
            visibility = View.VISIBLE
        }
    }

    override fun onAdClose() {

    }
}
