/*
 * Drives the red-envelope thaw screen. RedPackagePresenter loads progress, remaining daily tries
 * and a cooldown, and reports back through the RewardCallback methods, which update the progress
 * bar and enable or disable the start button. Tapping start either shows a daily-limit tip or asks
 * the presenter for a rewarded video. After a thaw update, ThawSucActivity is opened for request
 * 100, and its result either claims the reward or shows the progress dialog. A successful claim
 * opens the reward dialog for request 200, and its return closes this screen.
 */
package com.lanrenor.lib_coin.account.redpackage

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.privitro.sdk.DoAdCreateListenerAdapter
import com.privitro.sdk.PriviTroSdk
import com.privitro.sdk.IDoInterstitialAd
import com.privitro.sdk.IDoRewardAd
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.widget.ThawProgressView

import app.coin.config.ConfigManager
import app.coin.event.WithdrawDialogEvent
import app.coin.redpackage.RedEnvelopeResponse
import app.coin.redpackage.RedPackagePresenter
import app.coin.redpackage.RewardCallback
import app.coin.redpackage.RewardEnvelope
import app.analytics.impl.Analytics
import core.platform.base.util.storage.KeyValueStoreProvider
import ad.util.Logger

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

class RedPackageActivity : AbsMvpActivity(R.layout.coin__account_activity_red_package),
    RewardCallback {
    /**
     * Percentage from the last server response, compared with 100 both in onLoadProgressSuc and in
     * onActivityResult.
     */
    private var progress: Float = 0f
    /**
     * Thaw attempts left today; zero or less makes the start button show the limit tip instead of
     * loading an ad.
     */
    private var remainTimes: Int = 0
    private var coin: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        expandActivity(1)
        registerPresenters(arrayOf(RedPackagePresenter()))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.play_intro).setOnClickListener {
            DialogThawAdActivity.startWithTips(
                this,
                "活动介绍",
                ConfigManager.getConfig().expand?.redPackageIntroduce ?: "",
                "我知道了"
            )
        }
        // The result arrives in onLoadProgressSuc or onLoadProgressFail; until then the next line
        // keeps the start button disabled, and only onCountDownFinish enables it.
        getPresenter(RedPackagePresenter::class.java).loadProgress()
        findViewById<LinearLayout>(R.id.ll_start).isEnabled = false
        findViewById<TextView>(R.id.btn_watch).text = "看视频解冻红包"
        // remainTimes is read at tap time, so this uses the latest value from the progress
        // callbacks; onLoadProgressSuc swaps in a claim listener once progress reaches 100.
        findViewById<LinearLayout>(R.id.ll_start).setOnClickListener {
            if (remainTimes <= 0) {
                Analytics.getInstance()
                    .recordEvent("Activity_create__MainActivity", "name" to "today_remain_times_over")
                DialogThawAdActivity.startWithTips(
                    this,
                    "温馨提示",
                    "今日解冻任务已达上限，明天再来哦～",
                    "知道了"
                )
            } else {
                getPresenter(RedPackagePresenter::class.java).loadRewardAd(this)
            }
        }
        PriviTroSdk.loadInterstitial(
            this,
            "Coin_PageInter_Envelopes",
            "withdraw",
            object : DoAdCreateListenerAdapter<IDoInterstitialAd>() {
                override fun onAdCreateSucc(iDoInterstitialAd: IDoInterstitialAd) {
                    super.onAdCreateSucc(iDoInterstitialAd)
                    Logger.log("cherry", "88红包 插屏加载成功")
                    // The ad is shown only if the screen is not finishing when loading succeeds,
                    // so an ad that arrives after the user leaves is dropped.
                    if (!isFinishing) {
                        iDoInterstitialAd.show(
                            this@RedPackageActivity,
                            findViewById<ViewGroup>(R.id.home_ad_container)
                        )
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checked as the screen is destroyed; when this flag is set, WithdrawDialogEvent(1) is
        // posted on the default EventBus.
        val isFromNewUserDialog = KeyValueStoreProvider.getInstance()
            .getBoolean("NEW_USER_SHOW_WITHDRAW_DIALOG", false)
        if (isFromNewUserDialog) {
            EventBus.getDefault().post(
                WithdrawDialogEvent(1)
            )
        }
    }

    /**
     * Called by the presenter while the cooldown runs: the button shows the remaining-time text in
     * gray and cannot be tapped.
     */
    override fun onCountDown(btnText: String) {
        findViewById<TextView>(R.id.btn_watch).text = btnText
        findViewById<TextView>(R.id.btn_watch).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.btn_gray
            )
        )
        findViewById<LinearLayout>(R.id.ll_start).isEnabled = false
    }

    override fun onCountDownFinish() {
        findViewById<TextView>(R.id.btn_watch).text = "看视频解冻红包"
        findViewById<TextView>(R.id.btn_watch).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.btn_red
            )
        )
        findViewById<LinearLayout>(R.id.ll_start).isEnabled = true
    }

    override fun onLoadProgressSuc(res: RedEnvelopeResponse) {
        // currentProgress is converted through BigDecimal to a Float for both the bar and the
        // cached progress.
        findViewById<ThawProgressView>(R.id.progress_bar).setProgress(BigDecimal(res.currentProgress).toFloat())
        progress = BigDecimal(res.currentProgress).toFloat()
        remainTimes = res.remainTimes
        val mPresenter = getPresenter(RedPackagePresenter::class.java)
        // countDown is treated as seconds and turned into an absolute elapsedRealtime deadline in
        // milliseconds, e.g. 30 gives now + 30000 ms; that clock does not jump when the wall clock
        // is changed.
        mPresenter.startCountDown(SystemClock.elapsedRealtime() + (res.countDown * 1000))
        coin = res.rewardCoin
        // At 100 or more the button is relabelled, and its click now claims the coin reward
        // instead of checking remainTimes.
        if (progress >= 100) {
            findViewById<TextView>(R.id.btn_watch)?.text = "领取奖励"
            findViewById<LinearLayout>(R.id.ll_start).setOnClickListener {
                getPresenter(
                    RedPackagePresenter::class.java
                ).coinReward()
            }
        }
    }

    override fun onLoadProgressFail() {
        DialogThawAdActivity.startWithTips(
            this,
            "温馨提示",
            "活动太火爆了，请稍后再试～",
            "知道了"
        )
    }

    override fun onLoadRewardAdSuc(ad: IDoRewardAd?) {
        // A null ad means the presenter got no ad data, so a tip is shown instead of a video.
        if (ad != null) {
            ad.show(this)
        } else {
            //广告数据异常
            DialogThawAdActivity.startWithTips(
                this,
                "温馨提示",
                "广告生产中，请稍后再试～",
                "知道了"
            )
        }
    }

    override fun onRewardSuc(res: RewardEnvelope) {
        Analytics.getInstance()
            .recordEvent("Activity_create__MainActivity", "name" to "red_package_reward")
        // Request 200 makes onActivityResult close this screen once the reward dialog's host
        // finishes.
        DialogThawAdActivity.startForReward(requestCode = 200, this, res.amount)
    }

    override fun onRewardFail() {
        DialogThawAdActivity.startWithTips(
            this,
            "温馨提示",
            "活动太火爆了，请稍后再试～",
            "知道了"
        )
    }

    override fun onUpdateProgressFail() {
        DialogThawAdActivity.startWithTips(
            this,
            "温馨提示",
            "活动太火爆了，请稍后再试～",
            "知道了"
        )
    }

    /**
     * Runs after a thaw update succeeds: the button stays disabled until the new cooldown ends,
     * and ThawSucActivity is opened for request 100.
     */
    override fun onUpdateProgressSuc(res: RedEnvelopeResponse) {
        findViewById<ThawProgressView>(R.id.progress_bar).setProgress(BigDecimal(res.currentProgress).toFloat())
        findViewById<LinearLayout>(R.id.ll_start).isEnabled = false
        getPresenter(RedPackagePresenter::class.java).startCountDown(SystemClock.elapsedRealtime() + (res.countDown * 1000))
        ThawSucActivity.start(this, requestCode = 100)
        // These fields are set after ThawSucActivity.start, but its result is delivered later, so
        // onActivityResult sees the new progress.
        progress = BigDecimal(res.currentProgress).toFloat()
        remainTimes = res.remainTimes
        coin = res.rewardCoin
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                //解冻成功
                if (progress == 100f) {
                    getPresenter(RedPackagePresenter::class.java).coinReward()
                } else {
                    DialogThawAdActivity.startWithProgress(this, progress)
                }
            }
            // The result code is not checked, so any return from the reward dialog ends this
            // screen.
            200 -> {
                Logger.log("cherry","88红包奖励已领取 >>>")
                finish()
            }
        }
    }
}
