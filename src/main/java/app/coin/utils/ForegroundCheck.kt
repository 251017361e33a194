package app.coin.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/** Whether this app's process is the one the user sees. */
object ForegroundCheck {
    fun isForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val pid = Process.myPid()
        return am.runningAppProcesses?.any {
            it.pid == pid && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }
}
