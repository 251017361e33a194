/*
 * Dialog that shows a title, body text and a confirm button next to a native ad. The presenter is
 * registered and asked to load the ad as soon as the view exists. The confirm button stays
 * disabled until onLoadNativeAdSuc enables it. Tapping it dismisses the dialog and then runs the
 * close callback. updateTxt can replace the three texts while the view exists.
 */
package com.lanrenor.lib_coin.account.redpackage

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.privitro.sdk.IDoNativeAd
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import app.coin.redpackage.ThawAdDialogPresenter
import app.coin.redpackage.ThawAdView

class TipsAdDialog(
    val title: String,
    val cont: String,
    val btn_ok: String,
    val close: () -> Unit
) : AbsMvpDialogFragment(
    R.layout.coin__red_package_tip_dialog
),ThawAdView {
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        registerPresenters(arrayOf(ThawAdDialogPresenter()))
        getPresenter(ThawAdDialogPresenter::class.java).loadNativeAd(activity!!,"Coin_Native_Envelopes_Dialog","red_package_thaw_suc")
        this.view!!.findViewById<TextView>(R.id.dialog_title)?.text = title
       try{
           // Body text longer than 100 characters is left-aligned, and anything up to 100 is
           // centred. A 120-character message gets Gravity.LEFT.
           if (cont.length > 100){
               (this.view!!.findViewById<View>(R.id.content) as TextView).gravity = Gravity.LEFT
           }else{
               (this.view!!.findViewById<View>(R.id.content) as TextView).gravity = Gravity.CENTER
           }
       }catch (e:Exception){
           e.printStackTrace()
       }
        this.view!!.findViewById<TextView>(R.id.content)?.text = cont
        this.view!!.findViewById<TextView>(R.id.tip_btn_ok)?.text = btn_ok
        // Disabled until the ad callback arrives, so the dialog cannot be closed from this button
        // before then.
        this.view!!.findViewById<TextView>(R.id.tip_btn_ok)?.isEnabled = false
        this.view!!.findViewById<TextView>(R.id.tip_btn_ok)?.setOnClickListener {
            dismiss()
            close()
        }
    }

    override fun onLoadNativeAdSuc(ad: IDoNativeAd?) {
        // The button is enabled before the null check on ad, so a callback with a null ad still
        // unlocks closing.
        view!!.findViewById<TextView>(R.id.tip_btn_ok).isEnabled = true
        ad?.show(activity!!,view!!.findViewById<FrameLayout>(R.id.ad_container))
    }

    public fun updateTxt(title: String, cont: String, btn_ok: String){
        view!!.findViewById<TextView>(R.id.dialog_title)?.text = title
        view!!.findViewById<TextView>(R.id.content)?.text = cont
        view!!.findViewById<TextView>(R.id.tip_btn_ok)?.text = btn_ok
    }
}
