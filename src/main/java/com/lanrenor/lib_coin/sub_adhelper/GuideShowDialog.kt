/*
 * Guide dialog that loads a native ad through a SceneAdPresenter, using the configured native slot
 * and the given chance. It offers two buttons that are enabled from the start. OK dismisses, posts
 * GuideRewardEvent(true) on the default EventBus, and then calls close. Cancel dismisses and calls
 * close without posting an event. The only ad callback with an effect reveals the bar once the ad
 * is shown.
 */
package com.lanrenor.lib_coin.sub_adhelper

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AppInitializer
import app.sdk.coin.base.event.GuideRewardEvent
import ad.scene.SceneAdListener as AdDialogListener
import ad.scene.SceneAdPresenter as CoinAdPresenter
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment

class GuideShowDialog(
    val chance: String,  val close: () -> Unit
) :
    AbsMvpDialogFragment(
        R.layout.coin__guide_show_dialog_layout
    ), AdDialogListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerPresenters(CoinAdPresenter())

        // Without a host activity, no ad or countdown is requested.
        activity?.let {
            val presenter: CoinAdPresenter = getPresenter(CoinAdPresenter::class.java)
            presenter.loadAd(
                it,
                requireView().findViewById<FrameLayout>(R.id.ad_container),
                320, AppInitializer.getConfig().adConfig.native, chance, 6000
            )

            getPresenter(CoinAdPresenter::class.java).createCount()
        }

        requireView().findViewById<TextView>(R.id.btn_ok).run {
            setOnClickListener {
                // Order is dismiss, then post the reward event, then run the caller's close
                // callback.
                this@GuideShowDialog.dismiss()
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    GuideRewardEvent(true)
                    )
                close()
            }
        }
        requireView().findViewById<TextView>(R.id.btn_cancel).run {
            setOnClickListener {
                // Cancel ends the same way as OK but posts no reward event.
                this@GuideShowDialog.dismiss()
                close()
            }
        }
    }

    override fun onCount(time: Int) {
    }

    override fun onAdCreateSucc() {
    }

    override fun onAdShow() {
        // The bar becomes visible only when the ad is actually shown.
        requireView().findViewById<ConstraintLayout>(R.id.bar)?.run {
            visibility = View.VISIBLE
        }
    }

    override fun onAdCreateFail() {
    }

    override fun onAdClose() {
    }

}
