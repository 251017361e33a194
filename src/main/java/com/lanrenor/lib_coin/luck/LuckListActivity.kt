/*
 * Hosts the luck list layout: it calls expandActivity(1) and closes when the back view is tapped.
 */
package com.lanrenor.lib_coin.luck

import android.os.Bundle
import android.widget.ImageView
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity

class LuckListActivity: AbsMvpActivity(R.layout.coin__account_activity_luck_layout) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        expandActivity(1)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }
}
