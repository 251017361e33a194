/*
 * Loads and shows a rewarded ad for the task category passed in the intent, or offers a fallback
 * dialog when no ad can be shown. onCreate checks the extras, registers TaskRewardAdPresenter and
 * asks it to load an ad for the category and amount. The presenter answers through onGetEnd or
 * onFinish. A restored instance closes at once.
 */
package com.lanrenor.lib_coin.account.task_reward

import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import android.os.Bundle
import android.text.Html
import app.coin.taskreward.TaskRewardAdPresenter
import lib.coin.app.account.taskreward.TaskRewardView
import com.privitro.sdk.IDoRewardAd
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.sub_adhelper.TipAdDialog
import ad.util.Logger

class TaskRewardActivity :
	AbsMvpActivity(R.layout.coin__account_activity_reward_layout),
	TaskRewardView {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A non-null bundle means the system recreated the activity, so it closes instead of
		// loading a second ad.
		if (null != savedInstanceState) {
			finish()
			return
		}
		val category = intent.getStringExtra("category")
		val presenter = TaskRewardAdPresenter()
		// Registration must come before the getPresenter call below, which fetches this presenter
		// by its class.
		registerPresenters(arrayOf(presenter))
		Logger.debug("kitt", "TaskRewardActivity $category")
		if(null == category) {
			finish()
		} else {
			SubAdHelper.postRewardEvent(null, "task_reward_result")
			val sys = intent.getStringExtra("sys")
			// A missing or non-numeric "sys" such as "abc" gives null and falls back to 20, while
			// "35" gives 35.
			var amount  = sys?.toIntOrNull()
			if (null == amount) {
				amount = 20
			}
			getPresenter(TaskRewardAdPresenter::class.java).loadAd(this@TaskRewardActivity, category, amount)
		}
	}

	override fun onFinish() {
		finish()
	}

	private fun finishWithPage() {
		SubAdHelper.postAdEvent(null, "task_reward_result")
		finish()
	}

	override fun onGetEnd(score: Long, ad: IDoRewardAd?, category: String) {
		var show = false
		if (null != ad) {
			// A false result from show is handled the same as having no ad.
			show = ad.show(this)
		}
		if(!show) {
			// The score is formatted into the string resource, and the result is parsed as HTML
			// for the dialog body.
			val message = Html.fromHtml(getString(R.string.coin__account_task_reward_fail, score))
			TipAdDialog(
				"活动太火爆了，视频来不及生产",
				message,
				"不要了，等大额金币",
				{finishWithPage()},
				{
					// The second button asks the presenter to abort the ad for this category.
					getPresenter(TaskRewardAdPresenter::class.java).abortAd(category)
				},
				"收入囊中"
			).show(supportFragmentManager)
		}
	}
}
