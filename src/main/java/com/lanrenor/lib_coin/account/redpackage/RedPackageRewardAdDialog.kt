/*
 * Shows the coin amount from a fully thawed red envelope with a claim button, reusing the thaw
 * dialog layout. It loads a native ad through ThawAdDialogPresenter, which answers in
 * onLoadNativeAdSuc. Both the claim button and the close icon dismiss the dialog first and then
 * run close, which DialogThawAdActivity passes in to finish itself.
 */
package com.lanrenor.lib_coin.account.redpackage

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.privitro.sdk.IDoNativeAd
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import com.lanrenor.lib_coin.widget.LoadingTextView

import app.coin.config.CoinStatistics
import app.coin.redpackage.ThawAdDialogPresenter
import app.coin.redpackage.ThawAdView

/**
 * coin is only displayed, e.g. 500 becomes "+500金币".
 */
class RedPackageRewardAdDialog(private val coin: Long, private val close: () -> Unit) :
    AbsMvpDialogFragment(R.layout.coin__thaw_ad_dialog_layout),
    ThawAdView {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerPresenters(arrayOf(ThawAdDialogPresenter()))
        requireView().findViewById<LoadingTextView>(R.id.text)
            ?.setText("+${coin}金币")
        requireView().findViewById<TextView>(R.id.text_detail)
            ?.setText("恭喜解冻88元红包成功")
        requireView().findViewById<TextView>(R.id.btn_ok)
            .setText("领取奖励")
        requireView().findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            dismiss()
            close()
        }
        // Throws if the fragment is no longer attached to an activity; the scene name
        // "red_package_reward" separates this ad from the thaw dialog's.
        getPresenter(ThawAdDialogPresenter::class.java).loadNativeAd(
            activity ?: throw NullPointerException(),
            "Coin_Native_Envelopes_Succ",
            "red_package_reward"
        )
        // Counted each time the view is created, not each time the dialog is shown again.
        CoinStatistics.instance.onAdDialogShown()
    }

    override fun onLoadNativeAdSuc(ad: IDoNativeAd?) {
        // The close icon stays hidden until this callback runs; it appears even when ad is null,
        // and only a non-null ad fills ad_container.
        requireView().findViewById<ImageView>(R.id.image_close).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.image_close).setOnClickListener {
            dismiss()
            close()
        }
        if (ad != null) {
            ad.show(
                (activity ?: throw NullPointerException()),
                requireView().findViewById<FrameLayout>(R.id.ad_container)
            )
        }
    }
}
