package lib.coin.core.module.util

import androidx.core.app.NotificationManagerCompat
import com.rallebex.lib.app_proxy.app.AppProxy

/** Whether the app may post notifications (the sign reminder's box mirrors it). */
object AdResult {
    @JvmStatic
    fun isNotificationEnabled(): Boolean =
        NotificationManagerCompat.from(AppProxy.getApp()).areNotificationsEnabled()
}
