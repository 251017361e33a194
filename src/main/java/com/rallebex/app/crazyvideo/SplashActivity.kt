package com.rallebex.app.crazyvideo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import ad.scene.SceneDoneListener
import ad.scene.SplashPresenter
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.privitro.sdk.PriviTroSdk

/**
 * The launcher screen: shows the splash ad in its container, with the skip view, through
 * SplashPresenter, and opens the main screen once the scene is done (the ad closed or skipped, the
 * countdown over, or no ad); with the splash off by config it opens the main screen at once.
 */
class SplashActivity : AbsMvpActivity(), SceneDoneListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if (!PriviTroSdk.splashEnable()) {
            openMain()
            return
        }
        val presenter = SplashPresenter()
        registerPresenters(presenter)
        presenter.loadAd(this, findViewById<FrameLayout>(R.id.splash_container), findViewById<TextView>(R.id.skip_view))
    }

    override fun onDone() {
        openMain()
    }

    private fun openMain() {
        if (isFinishing) return
        // a page asked for by the launching link (e.g. the apk reminder's "url") goes on to the main screen
        startActivity(Intent(this, MainActivity::class.java).setData(intent.getStringExtra("url")?.let { Uri.parse(it) }))
        finish()
    }
}
