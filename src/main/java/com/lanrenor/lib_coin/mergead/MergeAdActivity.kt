/*
 * Shows a merged ad screen for the category passed in the intent. On a fresh start it makes the
 * window full width, registers a MergeAdPresenter and asks it to load ads into three frame
 * containers. The close icon forwards to the presenter's close with the native state. The
 * presenter reports back through the MergeAdView callbacks; report success, report failure, or a
 * rewarded close finish the activity.
 */
package com.lanrenor.lib_coin.mergead

import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import app.ads.AdMergeManager
import app.sdk.coin.merge.MergeAdPresenter
import app.sdk.coin.merge.MergeAdView
import ad.scene.RewardResult
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity

class MergeAdActivity : AbsMvpActivity(), MergeAdView {
    var category: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coin__account_activity_mergead_layout)
        // A saved state means the activity was recreated, so it finishes without registering a
        // presenter or reloading ads.
        if (savedInstanceState != null) {
            finish()
            return
        }

        val dialogWindow: Window = getWindow()
        val lp = dialogWindow.attributes
        // Width fills the screen, while height follows the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        getWindow().setAttributes(lp)
        category = getIntent().getStringExtra("category")

        val presenter: MergeAdPresenter = MergeAdPresenter()
        registerPresenters(presenter)
        // A local copy gives the click lambda and loadAd a stable non-null String; the mutable
        // property could change later.
        val cat = category
        // With no category there is nothing to load, so the activity closes at once.
        if (cat == null) {
            finish()
        } else {
            findViewById<ImageView>(R.id.iv_native_close).setOnClickListener {
                getPresenter(MergeAdPresenter::class.java).close(
                    cat,
                    AdMergeManager.NATIVE_STATE
                )
            }

            val presenter = getPresenter(MergeAdPresenter::class.java)
            presenter.loadAd(
                cat,
                findViewById<FrameLayout>(R.id.interstitial_layout),
                findViewById<FrameLayout>(R.id.native_container_container),
                findViewById<FrameLayout>(R.id.native_container),
            )
        }
    }

    override fun onReward() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed, so the screen closes only through the presenter callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onReportSucc(ret: RewardResult) {
        finish()
    }

    override fun onReportFailed() {
        finish()
    }

    /**
     * A rewarded close always finishes. An unrewarded close finishes only when category is null;
     * otherwise the screen stays open.
     */
    override fun onRewardClose(isReward: Boolean) {
        if (isReward) {
            finish()
        } else if (category == null) {
            finish()
        }
    }
}
