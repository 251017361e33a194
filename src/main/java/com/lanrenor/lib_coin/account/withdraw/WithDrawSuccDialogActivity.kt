/*
 * Shows a toast and a withdrawal-result dialog for the cash amount, then either plays a rewarded
 * ad or closes. onCreate registers RewardAdPresenter and reads "cash". Both dialog callbacks use
 * the same rule: a logged-out user always gets the ad, and a logged-in user gets it unless
 * SubAdHelper.instance.adState is 1, in which case the activity finishes. The presenter reports
 * back through RewardListener, whose reward and close callbacks post a RemindEvent on EventBus.
 */
package com.lanrenor.lib_coin.account.withdraw

import ad.scene.RewardAdPresenter
import ad.scene.RewardListener
import ad.scene.RewardResult
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import android.os.Bundle
import app.ads.AppInitializer
import app.coin.config.CoinStatistics
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.dialog.WithDrawResDialog
import ad.util.Logger
import lib.coin.app.login.AccountState
import lib.coin.app.common.event.RemindEvent
import app.coin.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class WithDrawSuccDialogActivity : AbsMvpActivity(), RewardListener {
	private fun reward() {
		// Uses the reward ad config from AppInitializer, with "withdraw2" as the scene tag.
		getPresenter(RewardAdPresenter::class.java).showRewardAd(this, AppInitializer.getConfig().adConfig.reward, "withdraw2", null, "", {})
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Drop the saved fragment state so dialogs are not restored
		outState.putParcelable("android:support:fragments", null)
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		// A recreated instance finishes, and the fragment state dropped in onSaveInstanceState
		// keeps the dialog from coming back.
		if (bundle != null) {
			finish()
			return
		}

		val presenter = RewardAdPresenter()
		registerPresenters(arrayOf(presenter))

		// Defaults to 0 when the extra is missing. The toast below runs before the check, so a
		// zero amount still shows it and then the activity closes.
		val cash = intent.getLongExtra("cash", 0L)
		ToastUtil.show("提现成功，请到提现记录查询进度")

		Logger.debug("kitt", cash.toString())
		if (cash <= 0) {
			finish()
			return
		}
		val dialog = WithDrawResDialog(
			cash,
			{
				// Logged in with adState equal to 1 is the only case that closes without an ad.
				if (AccountState.instance.isLoggedIn()) {
					if (SubAdHelper.instance.adState != 1) {
						reward()
					} else {
						finish()
					}
				} else {
					reward()
				}
			},
			{
				if (AccountState.instance.isLoggedIn()) {
					if (SubAdHelper.instance.adState != 1) {
						reward()
					} else {
						finish()
					}
				} else {
					reward()
				}
			}
		)
		dialog.show(supportFragmentManager)

		// The report is sent after the dialog is shown, whichever button is later pressed.
		CoinStatistics.instance.report()
	}

	override fun onReward() {
		Logger.info("SignRemindDialogEvent", ">>>onReward 发送消息:SignRemindDialogEvent")
		EventBus.getDefault().post(RemindEvent(AdFlag = true))
	}

	override fun onRewardClose(isFinish: Boolean) {
		Logger.info("SignRemindDialogEvent", ">>>onRewardClose 发送消息:SignRemindDialogEvent")
		EventBus.getDefault().post(RemindEvent(AdFlag = true))
		// Finishes whatever the isFinish value is.
		finish()
	}

	override fun onReportSucc(ret: RewardResult) {
	}

	override fun onReportFailed() {
	}
}
