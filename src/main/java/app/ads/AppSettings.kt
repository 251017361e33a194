/*
 * Holds a process-wide debug flag, set by AppInitializer.init and read through isDebugMode, and a
 * builder that puts a page name into a coinapp link.
 */
package app.ads

import android.os.Environment
import java.io.File

object AppSettings {
    val instance: AppSettings get() = this

    private var debugMode = false

    fun setDebugMode(enable: Boolean) {
        debugMode = enable
    }

    fun isDebugMode(): Boolean {
        return debugMode
    }

    val urlBuilder: (String) -> String =
        { "coinapp://m.coinapp.example/app/main?page=$it" }

    private val downloadFolder = File(Environment.getExternalStorageDirectory(), "Download")
}
