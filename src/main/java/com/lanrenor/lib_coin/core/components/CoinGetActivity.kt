package com.lanrenor.lib_coin.core.components

import android.os.Bundle
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.sub_adhelper.CoinAdDialog

/**
 * 金币入账悬浮弹窗
 */
class CoinGetActivity : AbsMvpActivity() {
    /**
     * Passing null stops the framework from restoring saved fragments, so an old copy of the
     * dialog never comes back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        if (savedInstanceState != null) {
            finish()
            return
        }
        val title = intent.getStringExtra("title")
        val count = intent.getLongExtra("count", 0)
        // A missing count defaults to 0, so an empty title or a count of 0 or less closes the
        // screen with no dialog.
        if (title.isNullOrEmpty() || count <= 0) {
            finish()
            return
        }

        val _value = intent.getStringExtra("value")
        // Falls back to "coin_result"; the same key goes to both the reward event and the ad
        // events.
        val value = if (_value.isNullOrEmpty()) "coin_result" else _value
        SubAdHelper.postRewardEvent(null, value)
        // For a count of 50 the second line reads "+50金币". Both callbacks post the ad event and
        // then close the activity.
        val dialog = CoinAdDialog(title, "+${count}金币", "收入囊中", value, {
            //关Activity
            SubAdHelper.postAdEvent(null, value)
            finish()
        },{
            SubAdHelper.postAdEvent(null, value)
            finish()
        })
        dialog.show(supportFragmentManager)
    }
}
