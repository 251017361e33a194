/*
 * Coin reward dialog that shows caller-supplied title, summary and button text above a native ad,
 * which a SceneAdPresenter loads. At start the OK button is disabled and the close icon is
 * invisible. The presenter's callbacks unlock both controls when the ad is created, shown or
 * fails, so the user can continue even without an ad. OK runs click and then dismisses. Close runs
 * cancel and then dismisses. The chance value picks the ad slot and is also passed to the
 * presenter.
 */
package com.lanrenor.lib_coin.sub_adhelper

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ads.AppInitializer
import app.coin.config.CoinStatistics
import app.coin.ui.RotatingDrawable
import ad.scene.SceneAdListener as AdDialogListener
import ad.scene.SceneAdPresenter as CoinAdPresenter
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import com.lanrenor.lib_coin.widget.LoadingTextView

class CoinAdDialog(
    val title: CharSequence,
    val summary: CharSequence,
    val btn: CharSequence,
    val chance: String,
    val click: () -> Unit,
    val cancel: () -> Unit
) :
    AbsMvpDialogFragment(
        R.layout.coin__ad_coin_get_dialog_layout
    ), AdDialogListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerPresenters(CoinAdPresenter())

        // The show is counted before any ad result arrives.
        CoinStatistics.onCoinDialogShow()
        requireView().findViewById<TextView>(R.id.text_detail).run {
            text = this@CoinAdDialog.title
        }
        requireView().findViewById<LoadingTextView>(R.id.text).run {
            setText(this@CoinAdDialog.summary)
        }
        // Ad loading needs a host activity; while detached, no ad or countdown is requested.
        activity?.let {
            val presenter: CoinAdPresenter = getPresenter(CoinAdPresenter::class.java)
            presenter.loadAd(
                it,
                requireView().findViewById<FrameLayout>(R.id.ad_container),
                320, if("luck_double"==chance) "Coin_Native_Cornucopia" else AppInitializer.getConfig().adConfig.native, chance, 6000
            )

            getPresenter(CoinAdPresenter::class.java).createCount()
        }

        // OK stays disabled until one of the ad callbacks enables it, so it cannot be tapped
        // before the ad result.
        requireView().findViewById<TextView>(R.id.btn_ok).run {
            setText(btn)
            visibility = View.VISIBLE
            isEnabled = false
        }

        // INVISIBLE rather than GONE keeps the icon's layout space, so the layout does not shift
        // when it appears.
        requireView().findViewById<ImageView>(R.id.close)?.run {
            visibility = View.INVISIBLE
        }

        requireView().findViewById<TextView>(R.id.btn_ok).run {
            setOnClickListener {
                click()
                dismiss()
            }
        }

        requireView().findViewById<ImageView>(R.id.close).run {
            setOnClickListener {
                cancel()
                dismiss()
            }
        }

        // The light image is wrapped in a RotatingDrawable. With no context, the drawable is null
        // and the image is cleared.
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
    }

    override fun onCount(time: Int) {
    }

    /**
     * Creation success unlocks the controls and resets the button text, the same way as show and
     * failure.
     */
    override fun onAdCreateSucc() {
        requireView().findViewById<ImageView>(R.id.close)?.run {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.btn_ok)?.run {
            isEnabled = true
        }
        requireView().findViewById<TextView>(R.id.btn_ok)?.run {
            text = btn
        }
    }

    /**
     * Showing also reveals the bar; no other callback here does this.
     */
    override fun onAdShow() {
        requireView().findViewById<ImageView>(R.id.close)?.run {
            visibility = View.VISIBLE
        }
        requireView().findViewById<ConstraintLayout>(R.id.bar)?.run {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.btn_ok)?.run {
            isEnabled = true
        }
        requireView().findViewById<TextView>(R.id.btn_ok)?.run {
            text = btn
        }
    }

    /**
     * Failure unlocks the same controls as success, so a failed load never leaves the dialog
     * stuck.
     */
    override fun onAdCreateFail() {
        requireView().findViewById<ImageView>(R.id.close)?.run {
            visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.btn_ok)?.run {
            isEnabled = true
        }
        requireView().findViewById<TextView>(R.id.btn_ok)?.run {
            text = btn
        }
    }

    override fun onAdClose() {
    }
}
