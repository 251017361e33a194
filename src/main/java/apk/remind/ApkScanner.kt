/*
 * Polls on a dedicated handler thread and, at most once an hour, takes an APK from
 * ApkRemindController.fetchApks and hands it to the listener on the main thread. start clears
 * queued messages and begins the loop. Each tick scans once interval has passed since the last
 * scan, then re-posts itself after half the interval.
 */
package apk.remind

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.coin.config.ConfigManager
import app.common.storage.MmkvStore
import core.ads.ApkRetriever.ApkFileInfo
import java.util.concurrent.TimeUnit

class ApkScanner(private val listener: Listener?) {

    interface Listener {
        fun remind(apkInfo: ApkFileInfo)
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val scannerHandler by lazy {
        val ht = HandlerThread("ApkScannerHelper")
        ht.start()
        object : Handler(ht.looper) {
            override fun handleMessage(msg: Message) {
                // running is true while stopped, so a message still delivered after stop ends the
                // loop without rescheduling.
                if (running) return
                if (System.currentTimeMillis() - lastTime >= interval) {
                    lastTime = System.currentTimeMillis()
                    scanNow()
                }
                sendEmptyMessageDelayed(0, delay)
            }
        }
    }

    private var lastTime = 0L
    var interval = TimeUnit.SECONDS.toMillis(DEFAULT_INTERVAL)
        private set
    private var running: Boolean = true
    private var delay = interval / 2

    init {
        refreshInterval()
    }

    fun start() {
        stop()
        running = false
        scannerHandler.sendEmptyMessageDelayed(0, delay)
    }

    fun stop() {
        running = true
        scannerHandler.removeCallbacksAndMessages(null)
    }

    fun refreshInterval() {
        // The config value is in seconds and defaults to 60 when absent; for example, 60 gives an
        // interval of 60000 ms and a tick delay of 30000 ms.
        interval = TimeUnit.SECONDS.toMillis(ConfigManager.getConfig().expand?.appScanInterval ?: 60L)
        delay = interval / 2
    }

    fun scanNow() {
        scanApks()
    }

    fun scanApks() {
        refreshInterval()
        if (System.currentTimeMillis() - MmkvStore.getLong(PREF_SHOW_REMIND_TIME)
            < TimeUnit.HOURS.toMillis(1)) {
            return // 1 hour to show once
        }
        ApkRemindController.fetchApks { apkInfo ->
            mainHandler.post {
                listener?.remind(apkInfo)
            }
            // The time is recorded as soon as an APK is delivered, which starts the one-hour pause
            // checked above.
            MmkvStore.putLong(PREF_SHOW_REMIND_TIME, System.currentTimeMillis())
        }
    }

    companion object {
        const val DEFAULT_INTERVAL = 10L
        private const val PREF_SHOW_REMIND_TIME = "mmkv_last_show_remind_time_"
    }
}
