package com.rallebex.app.crazyvideo.tab

import app.coin.ui.ArrowTipsView
import com.rallebex.lib.app_proxy.app.AppProxy

/**
 * Like FirstRewardShowFactory, it returns a new ArrowTipsView on the application context for each
 * invocation.
 */
object TaskFinishTipFactory : Function0<ArrowTipsView> {
    override fun invoke(): ArrowTipsView {
        return ArrowTipsView(AppProxy.getApp())
    }
}
