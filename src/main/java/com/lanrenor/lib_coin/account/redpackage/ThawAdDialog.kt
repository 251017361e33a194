/*
 * Tells the user that a video view counted and shows the current thaw percentage. It shares its
 * layout and native-ad flow with RedPackageRewardAdDialog but uses its own ad scene name. The OK
 * button, and the close icon once the ad callback arrives, both dismiss the dialog and then call
 * close. updateProgress rewrites the percentage on a view that already exists.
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

class ThawAdDialog(
    private val progress: Float,
    private val close: () -> Unit
) :
    AbsMvpDialogFragment(R.layout.coin__thaw_ad_dialog_layout),
    ThawAdView {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerPresenters(arrayOf(ThawAdDialogPresenter()))
        requireView().findViewById<LoadingTextView>(R.id.text)
            ?.setText("当前解冻进度 ${progress}%")
        requireView().findViewById<TextView>(R.id.text_detail)
            ?.setText("本次观看有效")
        requireView().findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            dismiss()
            close()
        }
        getPresenter(ThawAdDialogPresenter::class.java).loadNativeAd(
            activity ?: throw NullPointerException(),
            "Coin_Native_Envelopes_Succ",
            "red_package_thaw_suc"
        )
        CoinStatistics.instance.onAdDialogShown()
    }

    override fun onLoadNativeAdSuc(ad: IDoNativeAd?) {
        // Revealed only once the ad callback runs, even for a null ad; only a non-null ad is
        // placed in ad_container.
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

    /**
     * Uses requireView, so it throws if called before onViewCreated or after the view is
     * destroyed; the constructor's progress stays unchanged, so a recreated view shows the old
     * value.
     */
    fun updateProgress(newProgress: Float) {
        requireView().findViewById<LoadingTextView>(R.id.text)
            ?.setText("当前解冻进度 ${newProgress}%")
    }
}
