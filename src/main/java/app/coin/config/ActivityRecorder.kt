package app.coin.config

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The activities alive now, in the order created: the last one is the current screen. The
 * lifecycle callbacks report them; a class marked by the login flow is kept as the forced one.
 */
object ActivityRecorder {
    private val activities = ArrayList<WeakReference<Activity>>()

    var markedActivity: Class<out Activity>? = null
        private set

    val instance: ActivityRecorder get() = this

    val currentWrapper: Context? get() = currentActivity()

    fun onCreated(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    fun onDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    fun currentActivity(): Activity? = activities.lastOrNull { it.get()?.isFinishing == false }?.get()

    fun markActivity(activity: Class<out Activity>) {
        markedActivity = activity
    }
}
