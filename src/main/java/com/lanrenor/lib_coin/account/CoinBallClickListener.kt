/*
 * Logs a tap on any floating coin and starts the ad scene activity with the suspended-ball scene
 * key; the tapped index is not used. The launch reads the context through a WeakReference and is
 * skipped when that reference has been cleared.
 */
package com.lanrenor.lib_coin.account

import android.content.Context
import com.lanrenor.lib_coin.dialogscene.DialogSceneAdActivity
import com.lanrenor.lib_coin.widget.FloatingCoinViewGroup
import ad.util.Logger
import java.lang.ref.WeakReference

class CoinBallClickListener(val context: Context) : FloatingCoinViewGroup.ItemClickListener {

    private val contextRef = WeakReference(context)
    override fun onCoinClick(index: Int) {
        Logger.log("coin_page", "悬浮金币 点击了")
        contextRef.get()?.let {
            DialogSceneAdActivity.start(it, "scene_suspend_ball")
        }
    }

}
