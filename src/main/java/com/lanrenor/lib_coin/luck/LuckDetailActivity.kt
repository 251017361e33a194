/*
 * Screen with two scratch areas, big and small, that must both be finished before a reward is
 * requested, followed by an optional reward-ad doubling. onCreate registers LuckDetailPresenter,
 * wires both LuckView completion handlers and asks the presenter to load the entry named by the
 * "id" extra. The LuckDetailView overrides then fill the header, open the result dialogs or handle
 * failures. The flags bigCompleted and smallCompleted are the shared state: allCon runs once both
 * are set, and ignore() blocks leaving until then.
 */
package com.lanrenor.lib_coin.luck

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.coin.utils.TimeFormatter
import app.coin.utils.ToastUtil
import app.coin.luck.RewardResult as AdResult
import app.coin.luck.AppConfig
import app.coin.luck.LuckDetailPresenter
import app.coin.core.luck.LuckDetailView
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import ad.util.Logger
import com.bumptech.glide.Glide
import com.privitro.sdk.IDoRewardAd
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.TipsDialog
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.sub_adhelper.CoinAdDialog
import com.lanrenor.lib_coin.widget.LuckView

@Suppress("MemberVisibilityCanBePrivate")
class LuckDetailActivity : AbsMvpActivity(R.layout.coin__luck_activity_detail_layout), LuckDetailView {
    companion object {
        /**
         * The id is what onCreate loads; the title extra is stored, but no code in this class
         * reads it.
         */
        fun start(context: Context, id: Long, title: String?) {
            val intent = Intent(context, LuckDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }


    override fun onBackPressed() {
        // While a scratch area is unfinished, ignore() shows a warning and returns true, which
        // stops the back press here.
        if (ignore()) {
            return
        }
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null means no saved state is restored before a recreated instance finishes
        // below.
        super.onCreate(null)
        // A restored instance is not rebuilt; it closes instead
        if (savedInstanceState != null) {
            finish()
            return
        }
        window.setBackgroundDrawable(ColorDrawable(0xFFFD4164.toInt()))
        expandActivity(1)
        registerPresenters(LuckDetailPresenter())
        findViewById<View>(R.id.back).setOnClickListener {
            if (ignore()) {
                return@setOnClickListener
            }
            finish()
        }
        // Each area's handler marks itself done. Whichever area finishes second triggers allCon,
        // and the first one shows a toast saying another chance remains. Both handlers pulse their
        // card.
        findViewById<LuckView>(R.id.luck_view_big).setComplete {
            bigCompleted = true
            if (smallCompleted) {
                allCon()
            } else {
                ToastUtil.show("还有一个中奖机会哦~")
            }
            Logger.d("scratch", "大的超了!!")
            popView(findViewById(R.id.big_item))
        }
        findViewById<LuckView>(R.id.luck_view_small).setComplete {
            smallCompleted = true
            if (bigCompleted) {
                allCon()
            } else {
                ToastUtil.show("还有一个中奖机会哦~")
            }
            popView(findViewById(R.id.anim_small))
            Logger.d("scratch", "小的超了!!")
        }
        // A missing id extra falls back to 0.
        getPresenter(LuckDetailPresenter::class.java).load(this, intent.getLongExtra("id", 0))
        SubAdHelper.postRewardEvent(this, "luck_detail")
    }

    private var bigCompleted = false
    private var smallCompleted = false
    /**
     * Requests the reward once both areas are done; the retry button in onRewardFail calls the
     * same request.
     */
    private fun allCon() {
        getPresenter(LuckDetailPresenter::class.java).requestAdw()
    }

    private fun popView(view: View) {
        // Scales the view 1 → 0.8 → 1 over 400 ms; the safe cast skips any frame whose animated
        // value isn't a Float.
        ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            this.addUpdateListener {
                val value = it.animatedValue as? Float
                if (value != null) {
                    view.scaleX = value
                    view.scaleY = value
                }
            }
            duration = 400
            start()
        }
    }

    // Warns before leaving while a scratch area is still unfinished
    private fun ignore(): Boolean {
        if (smallCompleted && bigCompleted) {
            return false
        }

        // The dialog sets only an OK label and no listener, so the user stays on this screen.
        // Returning true tells both the back press and the back button not to leave.
        TipsDialog.BUILDER().apply {
            setTitle("奖励未领取")
            setContent("奖励还没领取，即将错失中奖机会")
            setOkText("继续刮")

        }.build(this).show()
        return true
    }

    override fun onLoadSucc(ret: AppConfig) {
        findViewById<TextView>(R.id.title_tv).text = ret.title
        Glide.with(this).load(ret.imageUrl).into(findViewById<ImageView>(R.id.pic_view))
        // The cash line is ret.coins formatted with TimeFormatter.formatWan, while the coin line
        // shows the raw count.
        findViewById<TextView>(R.id.cash).text = "现金：${TimeFormatter.formatWan(ret.coins)}元"
        findViewById<TextView>(R.id.coins).text = "金币：${ret.coins}"
        findViewById<TextView>(R.id.small_text).text = "${ret.smallCoins}金币"
    }

    override fun onRewardGet(ret: AppConfig, res: AdResult) {
        Logger.d("lucky", "<<< 刮刮乐 onRewardGet >>>")

        // If an ad is obtained, LuckSuccDialog's second callback with true spends it on
        // doubleReward; its first callback, or false, posts the ad event and finishes. Without an
        // ad the dialog gets false: the first callback or false posts the event and finishes,
        // while true only logs.
        getPresenter(LuckDetailPresenter::class.java).getRewardAd(this, getAdSuc = { ad ->
            LuckSuccDialog(ret, res, true, {
                SubAdHelper.postAdEvent(this, "luck_detail")
                finish()
            }, {
                if (it) {
                    Logger.d("lucky", "<<< 刮刮乐 激励视频获取成功 请求奖励金币 >>>")
                    getPresenter(LuckDetailPresenter::class.java).doubleReward(this, ad)
                }else {
                    SubAdHelper.postAdEvent(this, "luck_detail")
                    finish()
                }
            }).show(supportFragmentManager)
        }, getAdFail = {
            LuckSuccDialog(ret, res, false, {
                SubAdHelper.postAdEvent(this, "luck_detail")
                finish()
            }, {
                if (it) {
                    Logger.d("lucky", "<<< 刮刮乐 不应该走到这里来哦 >>>")
                }else {
                    SubAdHelper.postAdEvent(this, "luck_detail")
                    finish()
                }
            }).show(supportFragmentManager)
        })

    }

    override fun onDoubleSucc(ret: AppConfig, res: AdResult, ad: IDoRewardAd) {
        // Both the button and cancel show the already loaded reward ad and then close this screen,
        // so the ad plays on either choice.
        CoinAdDialog("手气不错，再中", "+${res.amount}金币", "收入囊中", "luck_double", click = {
            ad.show(this)
            finish()
        }, cancel = {
            ad.show(this)
            finish()
        }).show(supportFragmentManager)
    }

    override fun onDoubleFail() {
        // A failed doubling still posts the ad event before leaving.
        SubAdHelper.postAdEvent(this, "luck_detail")
        finish()
    }

    override fun onRewardFail() {
        TipsDialog.BUILDER().apply {
            setTitle("领奖失败")
            setContent("请点击按钮重试，关闭弹窗会丢失奖品哦~")
            setOkText("重新领奖")
            // Retry runs requestAdw again; cancelling finishes the screen and so gives up the
            // reward.
            setOkListener { _, _ ->
                getPresenter(LuckDetailPresenter::class.java).requestAdw()
                false
            }
            setCancelListener { _, _ ->
                finish()
                false
            }
        }.build(this).show()
    }


    override fun onFinish() {
        finish()
    }
}
