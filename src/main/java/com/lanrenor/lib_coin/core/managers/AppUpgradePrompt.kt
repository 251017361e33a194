package com.lanrenor.lib_coin.core.managers

import androidx.fragment.app.FragmentActivity
import app.coin.base.core.config.AppUpgradeInfo
import app.coin.config.ActivityRecorder
import app.common.event.MessageEvent
import app.eventbus.support.util.EventBusHelper
import app.update.ApkUpdater
import com.azhon.appupdate.manager.DownloadManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows AppUpgradeDialog over the screen in front when ApkUpdater reports a newer version (event
 * 19 with its apk bean, or 21 when that apk is already downloaded).
 */
object AppUpgradePrompt {
    fun register() {
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type != 19 && event.type != 21) {
            return
        }
        val info = event.data as? AppUpgradeInfo ?: ApkUpdater.getInstance().apkBean ?: return
        val activity = ActivityRecorder.currentActivity() as? FragmentActivity ?: return
        AppUpgradeDialog(info, DownloadManager.getInstance(activity)).show(activity.supportFragmentManager)
    }
}
