package com.rallebex.app.crazyvideo.tab

import app.coin.ui.ArrowTipsView
import com.rallebex.lib.app_proxy.app.AppProxy

/**
 * Builds an ArrowTipsView on the application context; used as a lazy initializer, it runs once per
 * property.
 */
object FirstRewardShowFactory : Function0<ArrowTipsView> {
    override fun invoke(): ArrowTipsView {
        return ArrowTipsView(AppProxy.getApp())
    }
}
