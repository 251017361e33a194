/*
 * Withdrawal-history screen with two tab fragments, coin history and cash history, in a ViewPager
 * under a SmartTabLayout. onCreate wires the back and info buttons, registers
 * WithdrawHistoryPresenter, sets up the pages and starts the load. On success, onLoadSucc fills
 * the header, stores the summary in data and tells both tab fragments to update. The fragments
 * read data back from this activity. A failed load closes the screen.
 */
package com.lanrenor.lib_coin.account.withdraw.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.coin.withdraw.history.CoinSummary
import app.coin.withdraw.history.WithdrawHistoryPresenter
import app.coin.withdraw.history.WithdrawHistoryView
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.withdraw.NewWithdrawActivity
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.dialog.ProfitDialog
import com.lanrenor.lib_coin.widget.NewWithDrawHistoryMyCoinView
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

class WithdrawHistoryActivity : AbsMvpActivity(R.layout.coin__account_activity_withdraw_history), WithdrawHistoryView {
	/**
	 * Internal so that the tab fragments can read it. It stays null until onLoadSucc runs.
	 */
	internal var data: CoinSummary? = null
	/**
	 * Built when the activity is constructed. Page 0 is the coin history and page 1 is the cash
	 * history, and onLoadSucc relies on this order.
	 */
	val adapter = FragmentPagerItemAdapter(
		supportFragmentManager,
		FragmentPagerItems.with(this).apply {
			add("金币收益", WithDrawableHistoryCoins::class.java)
			add("现金收益", WithDrawableHistoryCash::class.java)
		}.create()
	)

	private fun setFragments() {
		findViewById<ViewPager>(R.id.viewpager).adapter = adapter
		// Opens on the cash tab, index 1.
		findViewById<ViewPager>(R.id.viewpager).setCurrentItem(1)

		// The tab strip is attached after the pager has its adapter.
		findViewById<SmartTabLayout>(R.id.tab_title).setViewPager(findViewById(R.id.viewpager))
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		findViewById<ImageView>(R.id.pic_view).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				finish()
			}
		})
		findViewById<ImageView>(R.id.desc).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				val dialog = ProfitDialog()
				dialog.show(supportFragmentManager)
			}

		})
		val name = findViewById<TextView>(R.id.name)
		name.text = title
		
		// Must be registered before setFragments and the getPresenter call below.
		registerPresenters(arrayOf(WithdrawHistoryPresenter()))
		setFragments()

		getPresenter(WithdrawHistoryPresenter::class.java).load()

		expandActivity(1)
	}

	override fun onLoadSucc(ret: CoinSummary) {
		findViewById<ViewGroup>(R.id.group).visibility = View.VISIBLE

		findViewById<TextView>(R.id.today_coin).text = "今日: " + ret.todayCoin

		findViewById<NewWithDrawHistoryMyCoinView>(R.id.mycoin_view).setData(ret.coin, ret.cash, {
			val context: Context = this@WithdrawHistoryActivity
			val intent = Intent(context, NewWithdrawActivity::class.java)
			if (context !is Activity) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
			context.startActivity(intent)
		})

		// Stored before the two update calls, because the fragments read it back from here. The
		// safe casts skip any page that is not a history fragment, including null.
		data = ret
		(adapter.getPage(0) as? AbsWithDrawableHistoryFragment)?.update()
		(adapter.getPage(1) as? AbsWithDrawableHistoryFragment)?.update()
	}

	override fun onLoadFailed() {
		// A failed load closes the screen instead of showing empty tabs.
		finish()
	}
}
