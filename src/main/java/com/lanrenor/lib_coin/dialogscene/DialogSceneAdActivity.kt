/*
 * Activity that runs a coin-reward scene as a chain of SceneCoinAdDialog dialogs over a solid
 * background. onCreate picks an event id, a subtitle and a presenter from the sceneId extra, then
 * loads a native ad. The presenter's success callback shows the first dialog and starts loading a
 * reward ad. The reward ad's result switches that dialog's button either to a plain close or to a
 * double-reward offer. A granted double shows a second dialog, and the dialogs' buttons end
 * through onDoFinish, which posts a SceneRewardEvent for two scenes and finishes.
 */
package com.lanrenor.lib_coin.dialogscene

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import com.privitro.sdk.IDoNativeAd
import com.privitro.sdk.IDoRewardAd
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.sub_adhelper.SceneCoinAdDialog

import app.coin.base.common.event.SceneRewardEvent
import app.coin.config.ConfigManager
import ads.dialog.presenter.AdLoadListener
import app.coin.base.presenter.AdLoadResult
import ads.dialog.presenter.AdPresenter
import ads.dialog.presenter.NoNetWorkPresenter
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import lib.coin.core.account.CoinAccount
import app.coin.base.cache.NativeAdCache
import ad.util.Logger

import org.greenrobot.eventbus.EventBus

class DialogSceneAdActivity : AbsMvpActivity(), AdLoadListener {
    companion object {
        /**
         * Suffix appended to sceneId to tag the doubled-coin dialog, e.g.
         * "scene_cornucopia_reward_times".
         */
        const val REWARD_TIMES = "_reward_times"
        fun start(context: Context, sceneId: String) {
            val intent = Intent(context, DialogSceneAdActivity::class.java)
            intent.putExtra("sceneId", sceneId)
            context.startActivity(intent)
        }

        /**
         * Unlike start, this launcher supplies taskFinishRet and title. scene_task_finish
         * dereferences title with !!, and onLoadNativeAdSuc(ad) needs taskFinishRet as well.
         */
        fun startWithTaskResult(
            context: Context,
            sceneId: String,
            taskFinishRet: CoinAccount.TaskFinishRet,
            title: String,
        ) {
            val intent = Intent(context, DialogSceneAdActivity::class.java)
            intent.putExtra("sceneId", sceneId)
            intent.putExtra("taskFinishRet", taskFinishRet)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    /**
     * First dialog; its OK button starts as "奖励计算中" and is replaced by the reward-ad callbacks.
     */
    var dialog: SceneCoinAdDialog? = null
    var dialogRewardAd: SceneCoinAdDialog? = null
    var taskFinishRet: CoinAccount.TaskFinishRet? = null
    var title: String? = null
    private var sceneId = ""
    private var dialogSubTitle: String = ""
    private var eventId: String = ""

    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is withheld from the superclass, and a recreated instance finishes at once,
        // so the scene runs only from a fresh launch with its extras.
        super.onCreate(null)
        if (savedInstanceState != null) {
            finish()
            return
        }
        window.setBackgroundDrawable(ColorDrawable(0xfffd4164.toInt()))
        sceneId = intent.getStringExtra("sceneId")
        taskFinishRet = intent.getSerializableExtra("taskFinishRet") as CoinAccount.TaskFinishRet?
        title = intent.getStringExtra("title")
        // A sceneId that matches none of these branches registers no presenter and loads nothing,
        // which leaves the activity open.
        when (sceneId) {
            "scene_cornucopia" -> {
                eventId = "cornucopia"
                dialogSubTitle = "聚宝盆"
                registerPresenters(arrayOf(AdPresenter()))
                // A native ad already held in NativeAdCache is passed to preLoadNativeAd instead
                // of loading a new one.
                val ad = NativeAdCache.ad
                if (ad != null) {
                    getPresenter(AdPresenter::class.java).preLoadNativeAd(ad, eventId)
                } else {
                    getPresenter(AdPresenter::class.java).loadNativeAd(
                        this,
                        eventId,
                        "Native",
                        "${sceneId}_dialog"
                    )
                }

            }

            "scene_suspend_ball" -> {
                eventId = "suspend_ball"
                dialogSubTitle = "悬浮金币"
                registerPresenters(arrayOf(AdPresenter()))
                getPresenter(AdPresenter::class.java).loadNativeAd(
                    this,
                    eventId,
                    "Native",
                    "${sceneId}_dialog"
                )
            }

            "scene_task_finish" -> {
                eventId = "task_finished"
                dialogSubTitle = title!!
                // Only this scene registers NoNetWorkPresenter, which the single-argument
                // onLoadNativeAdSuc and the task branch of onLoadRewardAdSuc look up.
                registerPresenters(arrayOf(NoNetWorkPresenter()))
                getPresenter(NoNetWorkPresenter::class.java).loadNativeAd(
                    this,
                    eventId,
                    "Native",
                    "${sceneId}_dialog"
                )
            }

            "scene_new_read" -> {
                eventId = "read_info";
                dialogSubTitle = "观看新闻"
                registerPresenters(arrayOf(AdPresenter()))
                getPresenter(AdPresenter::class.java).loadNativeAd(
                    this,
                    eventId,
                    "Native",
                    "${sceneId}_dialog"
                );
            }
        }
    }


    override fun onLoadNativeAdSuc(ad: IDoNativeAd?) {
        SubAdHelper.postRewardEvent(null, "${sceneId}_coin_result")
        // The reward ad is requested before the first dialog appears, so the button text stays
        // "奖励计算中" until onLoadRewardAdSuc or onLoadRewardAdFail calls setOkBtn.
        getPresenter(NoNetWorkPresenter::class.java).loadRewardAd(
            this,
            sceneId,
            sceneId + "_dialog",
            taskFinishRet?.times!!
        )
        dialog = SceneCoinAdDialog(
            dialogSubTitle,
            taskFinishRet?.reward!!.toInt(),
            "奖励计算中",
            {
                SubAdHelper.postAdEvent(null, "${sceneId}_coin_result")
                onDoFinish()
            },
            ad,
            sceneId,
            true
        )
        dialog?.show(supportFragmentManager)


    }

    override fun onLoadRewardAdFail() {
        // Without a reward ad the button becomes a plain "收入囊中" that ends the scene.
        dialog?.setOkBtn(
            dialogSubTitle, "收入囊中",
            {
                SubAdHelper.postAdEvent(null, "${sceneId}_coin_result")
                onDoFinish()
            }
        )
    }

    override fun onLoadRewardAdSuc(ad: IDoRewardAd?, index: Int) {

        dialog?.setOkBtn(
            "${dialogSubTitle}奖励已发放,恭喜获得翻" +
                    (ConfigManager.getConfig().expand?.rewardTimesSection
                        ?: "2-6") +
                    "倍机会!",
            "点击去翻倍",
            {
                Logger.i("maple", "点击去翻倍,发放翻倍奖励")
                // The task scene passes its taskId to NoNetWorkPresenter, while other scenes go
                // through AdPresenter with an empty id.
                if (sceneId == "scene_task_finish") {
                    getPresenter(NoNetWorkPresenter::class.java).preLoadRewardAd(
                        eventId,
                        ad,
                        taskFinishRet?.taskId!!
                    )
                } else {
                    getPresenter(AdPresenter::class.java).preLoadRewardAd(eventId, ad, "")
                }
            }
        )
    }

    override fun onDoFinish() {
        // Scene results are posted as bit flags: 0b01 for scene_cornucopia and 0b10 for
        // scene_suspend_ball. Other scenes finish without an event.
        when (sceneId) {
            "scene_cornucopia" -> {
                EventBus.getDefault().post(SceneRewardEvent(0b01))
            }

            "scene_suspend_ball" -> {
                EventBus.getDefault().post(SceneRewardEvent(0b10))
            }

            else -> {

            }
        }

        finish()
    }


    /**
     * Ends the scene the same way as the first dialog's button: it posts the ad event tagged
     * "${sceneId}_coin_result" and then runs onDoFinish.
     */
    fun onRewardAdClosed() {
        SubAdHelper.postAdEvent(null, "${sceneId}_coin_result")
        onDoFinish()
    }

    override fun onRewardAdRewardSuc(res: AdLoadResult, ad: IDoRewardAd?) {
        // Posts the same scene flag as onDoFinish as soon as the reward is granted, before the
        // doubled-coin dialog is shown.
        when (sceneId) {
            "scene_cornucopia" -> {
                EventBus.getDefault().post(SceneRewardEvent(0b01))
            }

            "scene_suspend_ball" -> {
                EventBus.getDefault().post(SceneRewardEvent(0b10))
            }

            else -> {

            }
        }

        dialogRewardAd = SceneCoinAdDialog(
            "翻倍金币",
            res.amount,
            "收入囊中",
            {
                // The reward ad is shown from this activity, and onDoFinish is called right after
                // show() returns, not when the ad closes.
                ad?.show(this)
                onDoFinish()
            },
            null,
            "${sceneId}${REWARD_TIMES}",
            false
        )

        dialogRewardAd?.show(supportFragmentManager)
    }

    /**
     * This is AdPresenter's success path: the reward ad uses res.adUnitId, and the dialog shows
     * res.amount instead of values from taskFinishRet.
     */
    override fun onLoadNativeAdSuc(res: AdLoadResult, ad: IDoNativeAd?) {
        SubAdHelper.postRewardEvent(null, "${sceneId}_coin_result")
        getPresenter(AdPresenter::class.java).loadRewardAd(
            this,
            sceneId,
            sceneId + "_dialog",
            res.adUnitId
        )
        dialog = SceneCoinAdDialog(
            dialogSubTitle,
            res.amount,
            "奖励计算中",
            {
                SubAdHelper.postAdEvent(null, "${sceneId}_coin_result")
                onDoFinish()
            },
            ad,
            sceneId,
            true
        )
        dialog?.show(supportFragmentManager)

    }


}
