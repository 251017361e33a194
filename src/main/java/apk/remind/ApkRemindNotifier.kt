/*
 * Builds and posts an install-reminder notification for an APK file. It uses a custom RemoteViews
 * layout showing the file's icon and label, and a tap opens this app's launcher activity with the
 * APK info attached. showRemind is the entry point: it stores the file, then buildNotification
 * makes sure the channel exists, fills in the views and attaches the pending intent. Instances
 * come from getInstance, a synchronized lazy singleton.
 */
package apk.remind

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.ads.AppSettings
import app.analytics.impl.Analytics
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.R
import core.ads.ApkRetriever.ApkFileInfo
import app.coin.utils.ApkLabelHelper
import app.coin.utils.ForegroundCheck
import app.coin.utils.IconBitmapHelper

class ApkRemindNotifier {

    private val notificationManager = NotificationManagerCompat.from(AppProxy.e())
    val context: Context = AppProxy.e()
    /**
     * The package manager is fetched only on first use, which happens in buildRemoteViews when the
     * icon and label are resolved.
     */
    private val packageManagerLazy = lazy { context.packageManager }
    val packageManager: PackageManager by packageManagerLazy
    private var pendingApk: ApkFileInfo? = null

    fun createChannel() {
        // Channel creation runs only on API 26 and above, and only once, because an existing
        // "ApkInstallRemind" channel is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel("ApkInstallRemind") == null) {
            val channel = NotificationChannel("ApkInstallRemind", "安装包提醒", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun buildNotification(apkFileInfo: ApkFileInfo): Notification {
        createChannel()
        val builder = NotificationCompat.Builder(context, "ApkInstallRemind")
                .setContentText("")
                .setContentTitle("")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(buildRemoteViews(apkFileInfo))
                .setContentIntent(buildContentIntent(apkFileInfo))
                .setAutoCancel(false)
                .setGroup("ApkGroup")
                .setWhen(System.currentTimeMillis())
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.priority = NotificationCompat.PRIORITY_HIGH
        }
        return builder.build()
    }

    fun buildContentIntent(apkFileInfo: ApkFileInfo): PendingIntent? {
        val intent = buildLaunchIntent()
        // These extras tell the launched activity which action to handle (the package name plus
        // "_apk_install"), which APK file it concerns, and which URL to use, built from "coin".
        intent.putExtra("coin_action", "${AppProxy.e().packageName}_apk_install")
        intent.putExtra("data", apkFileInfo)
        intent.putExtra("url", AppSettings.urlBuilder.invoke("coin"))
        intent.setPackage(AppProxy.e().packageName)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder reuse one PendingIntent,
        // whose extras are replaced by the latest APK's.
        return PendingIntent.getActivity(AppProxy.e(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun buildRemoteViews(apkFileInfo: ApkFileInfo): RemoteViews? {
        val remoteViews = RemoteViews(context.packageName, R.layout.coin__notification_apk_install_remind)
        remoteViews.setImageViewBitmap(R.id.toggle_remind_icon, IconBitmapHelper.toBitmap(ApkLabelHelper.icon(packageManager, apkFileInfo.path)))
        remoteViews.setTextViewText(R.id.toggle_remind_name, ApkLabelHelper.label(packageManager, apkFileInfo.path))
        // The show event is recorded only when ForegroundCheck reports the app as foreground.
        if (ForegroundCheck.isForeground(AppProxy.e())) {
            Analytics.getInstance().recordEvent("apk_install_remind_notification", "name" to "notification_show")
        }
        return remoteViews
    }

    fun  showRemind(apkFileInfo: ApkFileInfo) {
        pendingApk = apkFileInfo
        // The fixed id 152 means each new reminder replaces the one already shown instead of
        // stacking beside it.
        notificationManager.notify(152, buildNotification(apkFileInfo))
    }

    // Resolves the app's own launcher activity and starts it in a new task
    fun buildLaunchIntent(): Intent {
        val context = AppProxy.e()
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val resolveIntent = Intent(Intent.ACTION_MAIN, null)
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        resolveIntent.setPackage(packageInfo.packageName)
        val resolveInfos: List<ResolveInfo> = context.packageManager.queryIntentActivities(resolveIntent, 0)
        // Takes the first matching launcher activity; iterator().next() throws
        // NoSuchElementException if the query returns none.
        val resolveInfo = resolveInfos.iterator().next()
        val intent = Intent(Intent.ACTION_MAIN)
        // NEW_TASK lets the activity start from a non-activity context, such as the notification's
        // PendingIntent.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val activityInfo = resolveInfo.activityInfo
        intent.component = ComponentName(activityInfo.packageName, activityInfo.name)
        return intent
    }

    companion object {
        /**
         * The synchronized lazy gives concurrent callers one shared instance; showRemind can be
         * reached from a background event thread.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApkRemindNotifier() }
        fun getInstance(): ApkRemindNotifier = instanceLazy.value
    }

}
