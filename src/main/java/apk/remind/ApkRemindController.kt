/*
 * Reacts to event code 104 on a background thread by scanning for APK files and passing the one
 * with the smallest install time to the notifier's showRemind. ApkScanner reuses fetchApks with
 * its own consumer. register must be called before any events are delivered.
 */
package apk.remind

import app.ads.mediation.ApkScanListener
import app.ads.mediation.ApkScanTask
import com.privitro.sdk.PriviTroSdk
import app.eventbus.support.util.EventBusHelper
import app.common.event.EventMessage
import core.ads.ApkRetriever.ApkFileInfo
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ApkRemindController : ApkScanner.Listener {

    fun register() {
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventReceive(eventMessage: EventMessage<Any?>) {
        when (eventMessage.code) {
            104 -> fetchApks { apkInfo ->
                ApkRemindNotifier.getInstance().showRemind(apkInfo)
            }
        }
    }

    override fun remind(apkInfo: ApkFileInfo) {

    }

    private class ApkInfoComparator : Comparator<ApkFileInfo> {
        override fun compare(o1: ApkFileInfo, o2: ApkFileInfo): Int {
            return compareValues(o1.installTime, o2.installTime)
        }
    }

    private class ApkBatchHandler(val consume: (ApkFileInfo) -> Unit) : ApkScanListener {
        override fun onResult(apks: MutableSet<ApkFileInfo>): MutableSet<ApkFileInfo>? {
            if (apks.isEmpty()) {
                return null
            }
            // Sorts ascending by installTime, so first() is the oldest entry; for example, install
            // times 300 and 100 pick the entry with 100. The method returns null both after
            // consuming and on an empty set.
            val sorted = apks.sortedWith(ApkInfoComparator()).first()
            consume(sorted)
            return null
        }
        override fun onFilter(apks: MutableSet<ApkFileInfo>): Boolean = false
        override fun onStart() {}
        override fun onError(msg: String) {}
    }

    fun fetchApks(consume: (ApkFileInfo) -> Unit) {
        // The scan task is given a 24-hour span in milliseconds, which is 86,400,000.
        PriviTroSdk.retrievalApksInInnerFile(ApkScanTask(ApkBatchHandler(consume), TimeUnit.HOURS.toMillis(24)))
    }
}
