package app.base.util

import android.os.Looper

/** Thread rules of the callers: state that only the main thread may touch. */
object ThreadExecutor {
    @JvmStatic
    fun check() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "must be called on the main thread" }
    }
}
