package app.coin.exec

import android.os.Bundle

/**
 * A helper that follows one activity's lifecycle: the app's lifecycle callbacks forward each step
 * of the activity it was made for.
 */
interface ExecLifecycle {
    fun onCreate(bundle: Bundle?)

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}
