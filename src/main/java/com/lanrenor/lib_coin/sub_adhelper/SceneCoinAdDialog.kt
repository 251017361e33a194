/*
 * Coin reward dialog where summary is the coin amount. It either shows a native ad passed in or
 * loads one through a SceneAdPresenter under a scene-specific slot. A non-positive amount closes
 * the dialog at once and reports a throwable. With needDuration the amount text animates, and the
 * OK button gets its click action only from setOkBtn; otherwise the text is static and OK closes
 * the dialog. OK starts disabled until an ad callback arrives. The presenter's onCount drives a
 * countdown that hides the close icon until it reaches zero.
 */
package com.lanrenor.lib_coin.sub_adhelper

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.privitro.sdk.IDoNativeAd
import app.ads.AppInitializer
import app.analytics.impl.Analytics
import app.coin.config.CoinStatistics
import app.coin.ui.RotatingDrawable
import ad.scene.SceneAdPresenter as ScenePresenter
import ad.scene.SceneAdListener
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import com.lanrenor.lib_coin.widget.LoadingTextView

class SceneCoinAdDialog(
    val title: CharSequence,
    val summary: Int,  val btn: CharSequence, val dialogClose: () -> Unit,
    val iDoNativeAd: IDoNativeAd?,// 传入则无需加载广告
    val sceneId: String,
    val needDuration: Boolean
) :
    AbsMvpDialogFragment(
        R.layout.coin__ad_coin_get_dialog_layout
    ), SceneAdListener {
    /**
     * The passed-in ad is destroyed whenever the fragment detaches, whether or not it was shown.
     */
    override fun onDetach() {
        super.onDetach()
        iDoNativeAd?.onDestroy()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerPresenters(ScenePresenter())

        // For an amount of zero or less, dialogClose runs, the dialog dismisses, the error is
        // logged, and setup stops, so no views are filled and no ad is loaded.
        if(summary<=0) {
            dialogClose()
            dismiss()
            Analytics.getInstance().onThrowable(Throwable("SceneCoinAdDialog get summary <=0 exception"))
            return
        }

        requireView().findViewById<TextView>(R.id.text_detail).run {
            text = this@SceneCoinAdDialog.title
        }
        if (needDuration) {
            // Duration mode sets no OK listener here, so OK does nothing until setOkBtn installs
            // one.
            requireView().findViewById<LoadingTextView>(R.id.text).setDuration(6000)
                .animSetCoin(summary)
        } else {
            requireView().findViewById<LoadingTextView>(R.id.text).run {
                // For example, summary 50 shows "+50金币".
                setText("+" + summary + "金币")
            }
            requireView().findViewById<TextView>(R.id.btn_ok).setOnClickListener {
                dialogClose()
                dismiss()
            }

        }

        // This applies to both modes: OK is disabled until onAdCreateSucc, onAdShow or
        // onAdCreateFail enables it.
        requireView().findViewById<TextView>(R.id.btn_ok).run {
            setText(btn)
            visibility = View.VISIBLE
            isEnabled = false
        }

        // Close and countdown start GONE; onCount later toggles them.
        requireView().findViewById<ImageView>(R.id.close)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.count_down).run {
            visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dialogClose()
            dismiss()
        }


        requireView().findViewById<ImageView>(R.id.bg)
            .setImageDrawable(
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.coin__ic_light
                    )
                }?.let {
                    RotatingDrawable(
                        it
                    )
                })

        // Without a preloaded ad, the slot is sceneId plus "_scene_coin"; for example, "daily"
        // becomes "daily_scene_coin".
        if (null == iDoNativeAd) {
            activity?.let {
                val presenter: ScenePresenter = getPresenter(ScenePresenter::class.java)
                presenter.loadAd(
                    it,
                    requireView().findViewById<FrameLayout>(R.id.ad_container),
                    320, AppInitializer.getConfig().adConfig.native, sceneId + "_scene_coin", 6000
                )

                getPresenter(ScenePresenter::class.java).createCount()
            }
        } else {
            // The preloaded ad is displayed directly, and onAdShow is called by hand to enable OK
            // and show the bar, because no presenter load reports it. The countdown still starts.
            iDoNativeAd?.show(activity!!, requireView().findViewById<FrameLayout>(R.id.ad_container))
            onAdShow()
            getPresenter(ScenePresenter::class.java).createCount()
        }

        CoinStatistics.onCoinDialogShow()
    }


    /**
     * Replaces the detail and button texts, stops the coin animation at summary, and sets OK to
     * run clickOk and then dismiss. requireView throws if the view no longer exists, so call this
     * only while it does.
     */
    fun setOkBtn(
        detailText: String,
        btnText: String,
        clickOk: () -> Unit
    ) {
        requireView().findViewById<TextView>(R.id.text_detail)?.setText(
            detailText
        )
        requireView().findViewById<TextView>(R.id.btn_ok)?.setText(
            btnText
        )

        requireView().findViewById<LoadingTextView>(R.id.text)?.stopAnim(summary)
        requireView().findViewById<TextView>(R.id.btn_ok)?.setOnClickListener {
            clickOk()
            dismiss()
        }

    }

    /**
     * At time 0 the countdown hides and close appears. Any other value, such as 3, shows "3" and
     * keeps close hidden.
     */
    override fun onCount(time: Int) {
        requireView().findViewById<TextView>(R.id.count_down)?.visibility =
            if (time == 0) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.close)?.visibility =
            if (time == 0) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.count_down)?.run {
            setText(time.toString())
        }
    }

    /**
     * Creation success or failure only enables OK; only onAdShow also reveals the bar.
     */
    override fun onAdCreateSucc() {

        requireView().findViewById<TextView>(R.id.btn_ok)?.run {
            isEnabled = true
        }

    }

    override fun onAdShow() {

        requireView().findViewById<TextView>(R.id.btn_ok)?.run {
            isEnabled = true
        }
        requireView().findViewById<ConstraintLayout>(R.id.bar)?.run {
            visibility = View.VISIBLE
        }
    }

    override fun onAdCreateFail() {

        requireView().findViewById<TextView>(R.id.btn_ok)?.run {
            isEnabled = true
        }

    }

    override fun onAdClose() {
    }
}
