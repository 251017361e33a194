/*
 * Shows a screen with a native ad. On creation it registers a presenter and asks it to load the
 * ad, and the success callback places the ad into the layout's ad container.
 */
package com.lanrenor.lib_coin.account.redpackage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.privitro.sdk.IDoNativeAd
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import app.coin.redpackage.NativeAdView
import app.coin.redpackage.ThawSucPresenter

class ThawSucActivity : AbsMvpActivity(R.layout.coin__account_activity_thaw_suc), NativeAdView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPresenters(arrayOf(ThawSucPresenter()))
        // The presenter is registered on the line above before it is fetched here. This activity
        // is passed in as the NativeAdView that receives onLoadNativeAdSuc.
        getPresenter(ThawSucPresenter::class.java).loadAd(this)
    }

    override fun onLoadNativeAdSuc(ad: IDoNativeAd?) {
        // A null ad is ignored, so the container stays empty.
        ad?.show(this,findViewById<FrameLayout>(R.id.ad_container))
    }

    companion object{
        fun start(context:Activity,requestCode:Int){
            // Started for a result, so the caller gets onActivityResult with this requestCode when
            // the screen finishes.
            context.startActivityForResult(Intent(context,ThawSucActivity::class.java),requestCode)
        }
    }
}
