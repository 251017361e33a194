/*
 * Implements IAnalytics by posting most events as ReportItem messages to one background
 * HandlerThread. On that thread each item is checked against whitelists, then sent to AppLog
 * (channel 1) or the Tracking SDK (channel 2). Until setFinderInited(true) marks pairing done,
 * dequeued items are appended to a file instead, and that call replays them into the queue. The
 * whitelists and the user group sd are rebuilt on that thread from the anab.dat bean whenever
 * needRefreshWhiteList is set. Activity lifecycle callbacks feed page events and durations. Bugly
 * and AppLog switch themselves off once their classes prove missing.
 */
package app.analytics.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import com.bytedance.applog.AppLog
import com.google.gson.Gson
import com.rallebex.lib.app_proxy.analytics.IAnalytics
import com.rallebex.lib.app_proxy.analytics.IPage
import com.rallebex.lib.app_proxy.app.AppProxy
import com.reyun.tracking.sdk.Tracking
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.tools.lib.dataupdate.bean.AnabBean
import app.eventbus.support.util.EventBusHelper as EventDispatch
import app.common.event.StatusEvent
import ad.util.DeviceInfo as DeviceIdHelper
import core.platform.base.util.storage.KeyValueStoreProvider
import ad.util.DeviceInfo
import ad.util.Logger
import app.dataupdate.AnabHelper
import app.dataupdate.AnabStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader

class AnalyticsImp : IAnalytics {

    /**
     * Both flags are set by enable(). Each is also flipped to true the first time a Bugly or
     * AppLog call fails with ClassNotFoundException or NoClassDefFoundError. Once true, log,
     * onThrowable and the AppLog sends return early.
     */
    private var mBuglyDisable = false
    private var mAppLogDisable = false
    /**
     * Set when Tracking.setRetentioon throws NoSuchMethodError, so that call is never attempted
     * again by this instance.
     */
    private var lostP = false
    /**
     * True while the app waits for its next onActivityStarted after having no started activity. It
     * starts true, so the first start also triggers the retention call.
     */
    private var tjCanadlua = false
    /**
     * Written by setFinderInited. While it is false, the handler persists every dequeued item to
     * disk instead of sending it.
     */
    private var pairSuccess = false
    /**
     * User group: 0 until bean2Map assigns it, then 1 (chosen for the percent list), 2 (not
     * chosen) or 3 (no bean found). It is written only on the handler thread and attached as p_int
     * to every AppLog event.
     */
    private var sd = 0
    /**
     * Set at construction and by onUpdateNotifyEvent. The next handled message rebuilds the
     * whitelists and clears the flag even when the rebuild throws, so a failed rebuild is retried
     * only after another update event.
     */
    private var needRefreshWhiteList = false
    /**
     * Reflection probe done once at construction. Each Tracking call in this class is guarded by
     * it, so the class keeps working when that SDK is not on the classpath.
     */
    private val isAdjustLoad = isClassPresent("com.reyun.tracking.sdk.Tracking");
    private fun isClassPresent(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
    /**
     * Handler on the "getWhiteList" thread. Every record and enqueue path posts what=mMsgWhat
     * messages here, so whitelist updates and filtered sends run on one thread in queue order.
     */
    private val mHandler: Handler
    private val mMsgWhat = 1
    private val gson = Gson()

    /**
     * 记录页面堆栈信息
     */
    private val mPages: MutableMap<Activity, PageInfo> = mutableMapOf<Activity, PageInfo>()

    /**
     * 首个页面启动的timestamp
     */
    private var headTime = 0L


    /**
     * Registers for EventBus update events, starts the handler thread and hooks the activity
     * lifecycle. The closing assignments arm the first retention call, the app-duration start time
     * and the first whitelist rebuild.
     */
    init {
        EventBus.getDefault().register(this)
        val mHandleThread = HandlerThread("getWhiteList")
        mHandleThread.start()

        mHandler = Handler(mHandleThread.looper, object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                when (msg.what) {
                    mMsgWhat -> {
                        // Before pairing, the item is only appended to the preSave file. It is
                        // sent later, when setFinderInited(true) replays that file back into this
                        // queue.
                        if (!pairSuccess) {
                            val uuid = (msg.obj) as ReportItem
                            persistReportItemFor(uuid)
                            return true
                        }
                        val report = msg.obj as ReportItem
                        try {
                            var whitelistPair: WhiteListState<Int, HashSet<String?>,
                                    HashSet<String?>, HashSet<String?>,
                                    HashSet<String?>>? = null

                            // Without a refresh, the current fields are repackaged unchanged so
                            // the assignments below stay uniform. If bean2Map throws, the error is
                            // reported and the previous state is kept.
                            if (needRefreshWhiteList) {
                                try {
                                    whitelistPair = bean2Map(report)
                                } catch (e2: java.lang.Exception) {
                                    Logger.error("kitt", "", e2)
                                    onThrowable(e2)
                                    whitelistPair = WhiteListState(
                                        sd, shareWhiteList,
                                        percentWhiteList, startWhiteList, stopWhiteList
                                    )
                                }
                            } else {
                                whitelistPair = WhiteListState(
                                    sd, shareWhiteList, percentWhiteList,
                                    startWhiteList, stopWhiteList
                                )
                            }
                            // The flag is cleared whatever the rebuild outcome, and then all five
                            // fields are replaced together from the returned state.
                            needRefreshWhiteList = false
                            sd = whitelistPair!!.first
                            shareWhiteList = whitelistPair!!.second
                            percentWhiteList = whitelistPair!!.third
                            startWhiteList = whitelistPair!!.fourth
                            stopWhiteList = whitelistPair!!.fifth


                            // For page-creation events, the page name is taken from the last
                            // "page" pair and must be in startWhiteList. Items with no such pair
                            // test the empty string, and any other key passes this check.
                            val name = (if (report.key == "Activity_create_") {
                                var str = ""
                                if (report.pairs != null && report.pairs.size > 0) {
                                    report.pairs.forEach {
                                        if (it.first == "page" && it.second is String) {
                                            str = it.second as String
                                        }
                                    }
                                }

                                startWhiteList.contains(str)
                            } else {
                                true
                            })

                            // Same check for page-destroy events against stopWhiteList: page
                            // "MainActivity" passes only if an at_de entry named it.
                            val name1 = (if (report.key == "Activity_destroy_") {
                                var str = ""
                                if (report.pairs != null && report.pairs.size > 0) {
                                    report.pairs.forEach {
                                        if (it.first == "page" && it.second is String) {
                                            str = it.second as String
                                        }
                                    }
                                }

                                stopWhiteList.contains(str)
                            } else {
                                true
                            })

                            val startStop = name && name1
                            val isStart = whiteList.contains(report.key)
                            val isShareWhiteList = shareWhiteList.contains(report.key)


                            // Because && binds tighter than ||, an item passes when its key is in
                            // shareWhiteList or the fixed whiteList, or when sd is 1 and the key
                            // is in percentWhiteList. In every case the page check must also hold.
                            // Example: with sd 2, a key that is only in percentWhiteList is
                            // dropped.
                            if ((isShareWhiteList || isStart || sd == 1
                                        && percentWhiteList.contains(report.key)) && startStop
                            ) {
                                // Channel 1 goes to AppLog, preferring the map, then the pairs,
                                // else an event with no fields. Channel 2 goes to trackEvent.
                                if (report.channel == CHANNEL_LOCAL) {
                                    val displayMap = report.map
                                    val displayPair = report.pairs
                                    if (displayMap != null) {
                                        sendEventMap(report.key, displayMap)
                                    } else if (displayPair != null) {
                                        sendEventPairs(report.key,
                                            *displayPair
                                        )
                                    } else {
                                        sendEventPairs(report.key)
                                    }
                                } else if (report.channel == CHANNEL_ADJUST) {
                                    trackEvent(report.key, report.map, report.proxy2finder)
                                }
                            }
                        } catch (e3: Throwable) {
                            // Any failure while filtering or sending is itself reported as an
                            // AppLog event carrying the exception message, then passed to the
                            // crash reporter.
                            sendEventPairs("whitelist_not_found", "name" to e3.message)


                            onThrowable(e3)
                        }
                    }
                }
                return true
            }
        })
        // Creation and destruction drive the page events. Start and stop track which activities
        // are started, so the retention call fires once per return from having none started.
        AppProxy.e().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Activities currently between onActivityStarted and onActivityStopped.
            private val mSet: MutableSet<Activity> = HashSet()

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                onPageCreated(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                mSet.add(activity)
                if (!tjCanadlua) {
                    return
                }
                tjCanadlua = false
                // A NoSuchMethodError means the bundled Tracking has no setRetentioon, and lostP
                // then stops further attempts.
                if (isAdjustLoad && !lostP) {
                    try {
                        Tracking.setRetentioon()
                    } catch (e: NoSuchMethodError) {
                        lostP = true
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            // tjCanadlua is armed only when the last started activity stops. Switching between
            // activities, where the next one normally starts before the previous stops, therefore
            // does not trigger it.
            override fun onActivityStopped(activity: Activity) {
                mSet.remove(activity)
                if (!mSet.isEmpty()) {
                    return
                }
                if (tjCanadlua) return
                tjCanadlua = true
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                onPageDestroyed(activity)
            }
        })
        tjCanadlua = true
        headTime = SystemClock.elapsedRealtime()
        needRefreshWhiteList = true
    }

    /**
     * The arguments are enable flags, stored inverted as disable flags.
     */
    override fun enable(appLogEnable: Boolean, buglyEnable: Boolean) {
        mBuglyDisable = !buglyEnable
        mAppLogDisable = !appLogEnable
    }

    /**
     * Returns the stored group value written by bean2Map: 0 before any assignment, else 1, 2 or 3.
     */
    override fun getProbabilityUser(): Int {
        return KeyValueStoreProvider.instance().getInt("anab_user_source", 0)
    }

    override fun init() {
        Logger.info("kitt","init ana")
    }

    /**
     * Null info is dropped. A missing Bugly class disables Bugly for the rest of this instance,
     * and other errors are swallowed.
     */
    override fun log(tag: String, info: String?) {
        if (mBuglyDisable) return
        if (info != null) {
            try {
                BuglyLog.i(tag, info)
            } catch (e: Throwable) {
                if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                    mBuglyDisable = true
                }
            }
        }
    }

    /**
     * Both calls are best-effort. CrashReport receives uID.toInt(), which keeps only the low 32
     * bits; for example, 4294967297 becomes 1.
     */
    override fun onLogin(uID: Long) {
        try {
            AppLog.setUserUniqueID(uID.toString())
        } catch (ignore: Throwable) {
        }
        try {
            AppProxy.g().let {
                CrashReport.setUserSceneTag(it.application, uID.toInt())
            }
        } catch (ignore: Throwable) {
        }
    }

    override fun onLogout(uID: Long) {
    }

    /**
     * Also used internally for caught failures, with the same Bugly-disabling rule as log.
     */
    override fun onThrowable(e: Throwable?) {
        if (mBuglyDisable) return
        try {
            CrashReport.postCatchedException(e)
        } catch (t: Throwable) {
            if (t is ClassNotFoundException || t is NoClassDefFoundError) {
                mBuglyDisable = true
            }
        }
    }


    /**
     * Values of ReportItem.channel: 1 selects AppLog, 2 selects trackEvent.
     */
    private val CHANNEL_LOCAL = 1
    private val CHANNEL_ADJUST = 2

    /**
     * Runs on an EventBus background thread. Only an update of "anab.dat" schedules a whitelist
     * rebuild, and the rebuild happens on the next handled message.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onUpdateNotifyEvent(event: AnabStore.UpdateEvent) {
        if (event.fileName == "anab.dat") {
            needRefreshWhiteList = true
        }
    }

    /**
     * Current whitelist state, replaced only on the handler thread from bean2Map. Share holds
     * always-sent keys, percent holds keys sent only for group 1, and start and stop hold the page
     * names allowed for page events.
     */
    private var shareWhiteList: HashSet<String?> = hashSetOf()
    private var percentWhiteList: HashSet<String?> = hashSetOf()
    private var startWhiteList: HashSet<String?> = hashSetOf()
    private var stopWhiteList: HashSet<String?> = hashSetOf()


    /**
     * Fixed keys sent in every group, independent of the downloaded bean; this set is never
     * rebuilt.
     */
    private var whiteList: HashSet<String?> = hashSetOf(
        "AppLog_RemoteId_Get",
        "AppLog_IdLoaded",
        "APP_Ads_Disable_Show", "UserSource_HasKnown",
        "postTempData_exception", "AC"
    )

    /**
     * A null map falls back to the pairs form with no pairs.
     */
    override fun record(key: String, map: Map<String, Any?>?) {
        if (map != null) {
            recordEvent(key, map)
        } else {
            recordEvent(key)
        }
    }

    override fun record(key: String) {
        recordEvent(key)
    }

    /**
     * Queues a channel-1 item that holds the pairs array itself; nothing is sent on the caller's
     * thread.
     */
    override fun recordEvent(key: String, vararg args: Pair<String, Any?>) {

        if (mHandler != null) {
            val obtain = mHandler.obtainMessage(mMsgWhat)
            if (obtain != null) {
                obtain.obj = ReportItem(
                    false,
                    CHANNEL_LOCAL,
                    key,
                    args, null
                )
                obtain.sendToTarget()
            }
        }
    }

    override fun recordEvent(key: String, map: Map<String, Any?>) {
        if (mHandler != null) {
            val obtain = mHandler.obtainMessage(mMsgWhat)
            if (obtain != null) {
                // The map is copied so later changes by the caller cannot alter the item while it
                // waits in the queue or is persisted.
                val copy = HashMap<String, Any?>()
                copy.putAll(map)
                obtain.obj = ReportItem(false, CHANNEL_LOCAL, key, null, copy)
                obtain.sendToTarget()
            }
        }
    }

    /**
     * Sends to AppLog immediately on the caller's thread, skipping the pairing check and every
     * whitelist. The attached p_int is whatever sd holds at that moment.
     */
    override fun recordEventNoFilter(key: String, map: Map<String, Any?>) {

        sendEventMap(key, map)
    }

    /**
     * Each reyun* method below enqueues a channel-2 item under a fixed event key with proxy2finder
     * false, so it is still whitelist-filtered on the handler thread. The Layer and Placment
     * variants do nothing.
     */
    override fun reyunAdIdClick(map: Map<String, Any?>) {
        enqueueEvent("event_2", map, false)
    }

    override fun reyunAdIdFailed(map: Map<String, Any?>) {
        enqueueEvent("event_5", map, false)
    }

    override fun reyunAdIdFill(map: Map<String, Any?>) {
        enqueueEvent("event_3", map, false)
    }

    override fun reyunAdIdRequest(map: Map<String, Any?>) {
        enqueueEvent("event_1", map, false)
    }

    override fun reyunAdIdShow(map: Map<String, Any?>) {
        enqueueEvent("event_4", map, false)
    }

    override fun reyunKeyEvent1(map: Map<String, Any?>) {
        enqueueEvent("event_9", map, false)
    }

    override fun reyunKeyEvent10(map: Map<String, Any?>) {
        enqueueEvent("event_10", map, false)
    }

    override fun reyunKeyEvent11(map: Map<String, Any?>) {
        enqueueEvent("event_11", map, false)
    }


    override fun reyunKeyEvent12(map: Map<String, Any?>) {
        enqueueEvent("event_12", map, false)
    }

    override fun reyunKeyEvent13(map: Map<String, Any?>) {
        enqueueEvent("event_13", map, false)
    }

    override fun reyunKeyEvent14(map: Map<String, Any?>) {
        enqueueEvent("event_14", map, false)
    }

    override fun reyunKeyEvent15(map: Map<String, Any?>) {
        enqueueEvent("event_15", map, false)
    }

    override fun reyunKeyEvent16(map: Map<String, Any?>) {
        enqueueEvent("event_16", map, false)
    }

    override fun reyunKeyEvent17(map: Map<String, Any?>) {
        enqueueEvent("event_17", map, false)
    }

    override fun reyunKeyEvent18(map: Map<String, Any?>) {
        enqueueEvent("event_18", map, false)
    }

    override fun reyunKeyEvent19(map: Map<String, Any?>) {
        enqueueEvent("event_19", map, false)
    }

    override fun reyunKeyEvent2(map: Map<String, Any?>) {
        enqueueEvent("event_10", map, false)
    }

    override fun reyunKeyEvent20(map: Map<String, Any?>) {
        enqueueEvent("event_20", map, false)
    }

    override fun reyunKeyEvent3(map: Map<String, Any?>) {
        enqueueEvent("event_11", map, false)
    }

    override fun reyunKeyEvent4(map: Map<String, Any?>) {
        enqueueEvent("event_12", map, false)
    }

    override fun reyunKeyEvent9(map: Map<String, Any?>) {
        enqueueEvent("event_9", map, false)
    }

    override fun reyunLayerFailed(map: Map<String, Any?>) {
    }

    override fun reyunLayerLoad(map: Map<String, Any?>) {
    }

    override fun reyunLayerRequest(map: Map<String, Any?>) {
    }

    override fun reyunLifeAvailable(map: Map<String, Any?>) {
        enqueueEvent("event_8", map, false)
    }

    override fun reyunPlacmentFailed(map: Map<String, Any?>) {
    }

    override fun reyunPlacmentLoad(map: Map<String, Any?>) {
    }

    override fun reyunPlacmentRequest(map: Map<String, Any?>) {
    }

    /**
     * Ad click and show attribution go straight to Tracking on the caller's thread, without
     * queueing or whitelist checks. They are skipped when the SDK class is absent.
     */
    override fun reyunRelatedAdClick(adPlatform: String, sourceId: String) {
        if (isAdjustLoad) {
            Tracking.setAdClick(adPlatform, sourceId)
        }
    }

    override fun reyunRelatedAdShow(adPlatform: String, sourceId: String) {
        if (isAdjustLoad) {
            Tracking.setAdShow(adPlatform, sourceId, "1")
        }
    }

    /**
     * Replay runs only when isInit is true; with false, saved items stay on disk until pairing
     * succeeds.
     */
    override fun setFinderInited(isInit: Boolean) {
        // pairSuccess is set before the replay so the replayed items, handled later on the handler
        // thread, are sent rather than persisted again. If it has turned false by then, they are
        // written back to the file.
        pairSuccess = isInit
        if (isInit) loadPendingReports()
    }

    /**
     * Keys must start with "event"; others are reported as an error and dropped. Accepted keys
     * still go through the queue and its whitelist checks like any enqueued item.
     */
    override fun trackingKeyEventNoFilter(key: String, map: Map<String, Any?>) {
        if (key.isNotEmpty() && key.startsWith("event")) {
            enqueueEvent(key, map, false)
        } else {
            onThrowable(Throwable("服务端打点异常告警!event key 格式不正确"))
            Logger.info("kitt","sever record exception warning!")
        }
    }

    /**
     * 记录参数用于后续发布
     */
    data class ReportItem(
        val proxy2finder: Boolean,
        val channel: Int,
        val key: String,
        val pairs: Array<out Pair<String, Any?>>?,
        val map: Map<String, Any?>?
    )

    companion object {
        private val gson = Gson()
    }

    /**
     * Reads finderSave/preSave from the external files dir, splits it on the delimiter and
     * requeues each item in file order, behind messages already queued. The file is deleted only
     * after every item was requeued, so any failure leaves it for a later call.
     */
    private fun loadPendingReports() {
        val filesDir = AppProxy.e().getExternalFilesDir("")
        if (filesDir != null && filesDir.exists()) {
            try {
                val path = File(filesDir.path + "/finderSave/preSave")
                if (!path.exists()) {
                    return
                }
                val reader = BufferedReader(InputStreamReader(FileInputStream(path)))
                var str = ""
                var endTag = "|lvwangSplit|"
                while (true) {
                    // Lines are joined without separators, so items are told apart only by the
                    // delimiter.
                    val line = reader.readLine() ?: break
                    str += line
                }
                reader.close()

                val split = str.split(endTag)
                // Empty pieces are skipped, such as the one after the trailing delimiter:
                // "a|d|b|d|" splits into "a", "b" and "".
                for (mes in split) {
                    if (mes.isNotEmpty()) {
                        // un serialize to the obj
                        val fromJson = gson.fromJson(mes, ReportItem::class.java)
                        val mH = mHandler
                        if (mH != null) {
                            // add it to the message queue
                            val messageR = mH.obtainMessage(mMsgWhat)
                            if (messageR != null) {
                                messageR.obj = fromJson
                                messageR.sendToTarget()
                            }
                        }
                    }
                }

                path.delete()
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * Appends one item as JSON, followed by the delimiter, in UTF-8 to finderSave/preSave. The
     * directory is created on demand, and any I/O or serialization error drops the item silently.
     */
    private fun persistReportItemFor(uuid: ReportItem) {
        val filesDir = AppProxy.e().getExternalFilesDir("")
        if (filesDir != null && filesDir.exists()) {
            try {
                val path2 = File(filesDir, "finderSave")
                path2.mkdirs()
                val toJson = gson.toJson(uuid)
                val toWrite = "$toJson|lvwangSplit|"
                val fileManager = FileOutputStream(File(path2.path, "preSave"), true)


                val toByteArray = toWrite.toByteArray(Charsets.UTF_8)
                fileManager.write(toByteArray)
                fileManager.close()
            } catch (ignore: Throwable) {
                // not to be cared
            }
        }
    }

    // 获取白名单
    private fun bean2Map(
        report: ReportItem
    ): WhiteListState<Int, HashSet<String?>, HashSet<String?>, HashSet<String?>, HashSet<String?>> {
        // The local sd shadows the field and is returned in the state; the handler then copies it
        // into the field.
        var sd = KeyValueStoreProvider.instance().getInt("anab_user_source", 0)
        Logger.info("kitt","bean2Map ${report.key} $sd")


        var percentBean: AnabBean.WV2Bean?

        if (sd == 0) {
            // 寻找 p 值   判断用户是否在实验组内
            percentBean = null
            // Group not yet assigned: load the bean, falling back to the stored anab.dat copy if
            // loading throws. If that fallback also throws, the exception leaves bean2Map and the
            // handler keeps its old state.
            try {
                percentBean = AnabHelper.load()
            } catch (e: Exception) {
                sendEventPairs("appProxy_user_p_source_get_error",
                    "name" to e.localizedMessage
                )
                Logger.error("kitt", "", e)
                onThrowable(e)
                percentBean = loadUserSourceBean()
            }
            if (percentBean != null) {
                // Draws from 0..10000 inclusive, and the user joins group 1 when the draw is at
                // most p. Example: p = 2500 gives 2501 of 10001 draws, about 25%.
                val confidence = (0..10000).random()

                Logger.info("kitt","bean2Map make probability $sd,${percentBean?.p},$confidence}")
                sd = if (
                    confidence <= percentBean!!.p
                ) {
                    1 // 实验组
                } else {
                    2 // 对照组
                }
            } else {
                // Group 3 when no bean is available. Since it is non-zero, it is never redrawn.
                sd = 3 // 默认状态
            }
            // 保存分组状态
            KeyValueStoreProvider.instance().putInt("anab_user_source", sd)
            // Announced on the event bus and reported only on the run that first assigns the
            // group. The value saved just above makes later rebuilds take the else branch.
            EventDispatch.post(StatusEvent(9877, 0))
            sendEventPairs("appProxy_user_p_source_get", "status_int" to sd)
        } else {
            // Already assigned: the group is kept and only the lists are rebuilt from the stored
            // anab.dat bean.
            percentBean = loadUserSourceBean()
        }
        // 默认白名单
        var defaultWhiteList: HashSet<String?> = hashSetOf()
        // Page events are always in both the share and percent lists, so they are gated only by
        // the page-name sets filled below.
        defaultWhiteList.add("Activity_create_")
        defaultWhiteList.add("Activity_destroy_")
        var defaultPercentList: HashSet<String?> = hashSetOf()
        defaultPercentList.add("Activity_create_")
        defaultPercentList.add("Activity_destroy_")
        var defaultStartWhiteList: HashSet<String?> = hashSetOf()
        var defaultStopWhiteList: HashSet<String?> = hashSetOf()
        // With no bean, the start and stop sets stay empty, so every page event is dropped; other
        // keys fall back to the fixed whiteList.
        if (percentBean != null) {
            // 开始
            percentBean.at_cr?.let {
                it.forEach {
                    defaultStartWhiteList.add(it.name)
                }
            }
            // 停止
            percentBean.at_de?.let {
                it.forEach {
                    defaultStopWhiteList.add(it.name)
                }
            }
            // 事件 维护分层

            percentBean.wv2EventList?.forEach {
                // Entries with p 0 are always sent. Entries with p 1 go to the percent list,
                // subject to a fresh draw on each rebuild, and any other p is ignored.
                if (it.p == 0) { // p == 0 叠加默认白名单
                    defaultWhiteList.add(it.name)
                } else if (it.p == 1) {
                    // p == 1 添加百分比表
                    val confidence = (0..10000).random()
                    // A pct of 0 keeps the entry; otherwise it is kept when the draw is below pct.
                    // Example: pct 3000 keeps it for draws 0..2999, which is 3000 of 10001.
                    if (it.pct != 0 && confidence >= it.pct) {
                        // 不在区间内
                        return@forEach
                    }
                    defaultPercentList.add(it.name)
                }
            }

        }
        return WhiteListState(sd, defaultWhiteList, defaultPercentList, defaultStartWhiteList, defaultStopWhiteList)
    }

    // 读取bean
    private fun loadUserSourceBean(): AnabBean.WV2Bean? {
        // Reads anab.dat through AnabStore using the TypeToken type and converts it. A null read
        // makes the cast throw, and the exception goes to the caller.
        val p = AnabStore.of(AppProxy.e()).read("anab.dat", AnabBeanType().type) as AnabBean

        return AnabHelper.convert(p)
    }

    // 页面信息，按 activity 的 hash 判等
    class PageInfo(activity: Activity, pageName: String) {
        /**
         * Equality and hashing use only the activity hash captured here, so two PageInfo objects
         * for the same activity are equal.
         */
        private val mActivityHash = activity.hashCode()
        private val mStartTime = System.currentTimeMillis()
        val pageName: String
        /**
         * Elapsed wall-clock time since construction, truncated to whole seconds: 4500 ms gives 4.
         */
        fun getDuration(): Long {
            return (System.currentTimeMillis() - mStartTime) / 1000
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other.javaClass != PageInfo::class.java) return false
            return mActivityHash == other.hashCode()
        }

        override fun hashCode(): Int {
            return mActivityHash
        }

        /**
         * Keeps the last dot-separated segment of localClassName; for example,
         * "ui.main.MainActivity" gives "MainActivity".
         */
        private fun resolvePageName(activity: Activity): String {
            val name = activity.localClassName
            val split = name.split(".")
            return if (split.isEmpty()) {
                activity.localClassName
            } else {
                split[split.size - 1]
            }
        }

        init {
            // An IPage name wins, and an empty one falls back to the class-derived name.
            this.pageName = if (pageName.isEmpty()) resolvePageName(activity) else pageName
        }
    }

    /**
     * The page name comes from the IPage annotation, else from the class name. Creating a page
     * while none are tracked resets headTime for the app duration.
     */
    private fun onPageCreated(activity: Activity?) {
        activity ?: return
        val findPage =
            activity.javaClass.getAnnotation(IPage::class.java) as IPage?
        val pageName = findPage?.name ?: ""
        val pageInfo = PageInfo(activity, pageName)
        if (mPages.isEmpty()) {
            headTime = SystemClock.elapsedRealtime()
        }
        mPages[activity] = pageInfo
        recordEvent("Activity_create_", "page" to pageInfo.pageName)
    }

    private fun onPageDestroyed(activity: Activity?) {
        activity ?: return
        val findPage =
            activity.javaClass.getAnnotation(IPage::class.java) as IPage?
        val pageName = findPage?.name ?: ""
        // cur only supplies the name, while the stored entry supplies the duration. If the
        // activity was never recorded, cur is used for the duration as well, giving about 0.
        val cur = PageInfo(activity, pageName)
        val pageInfo = mPages[activity] ?: cur
        mPages.remove(activity)

        // duration_ms carries the whole-second value from getDuration.
        recordEvent("Activity_destroy_", "page" to cur.pageName, "duration_ms" to pageInfo.getDuration()
        )
        if (isAdjustLoad) {
            Tracking.setPageDuration(cur.pageName, pageInfo.getDuration())
        }
        // When the last tracked page is destroyed, the app duration is reported as milliseconds of
        // elapsedRealtime since headTime.
        if (mPages.isEmpty() && isAdjustLoad) {
            Tracking.setAppDuration(SystemClock.elapsedRealtime() - headTime)
        }
    }

    /**
     * Builds a JSONObject from the pairs, logging and skipping any value it rejects, then adds
     * p_int from sd and sends to AppLog unless disabled. A missing AppLog class turns AppLog
     * sending off for good.
     */
    private fun sendEventPairs(uuid: String, vararg pairs: Pair<String, Any?>) {
        val json = JSONObject()
        val params = hashMapOf<String, Any?>()
        for (pair in pairs) {
            try {
                json.put(pair.first, pair.second)
                params[pair.first] = pair.second
            } catch (e: JSONException) {
                Logger.error("kitt", "", e)
            }
        }
        if (!mAppLogDisable) {
            try {
                json.put("p_int", sd)
                AppLog.onEventV3(uuid, json)
                params["p_int"] = sd
            } catch (e: Throwable) {
                Logger.error("kitt", "", e)
                if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                    mAppLogDisable = true
                }
            }
        }
    }

    /**
     * 发送事件
     *
     * @param uuid
     * @param params
     */
    private fun sendEventMap(uuid: String?, params: Map<String, Any?>) {
        // Same as sendEventPairs but built from a map; a null uuid is passed through to AppLog
        // unchanged.
        val json = JSONObject()
        for (s in params.keys) {
            try {
                json.put(s, params[s])
            } catch (e: JSONException) {
                Logger.error("kitt", "", e)
            }
        }
        if (!mAppLogDisable) {
            try {
                json.put("p_int", sd)
                AppLog.onEventV3(uuid, json)
            } catch (e: Throwable) {
                Logger.error("kitt", "", e)
                if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                    mAppLogDisable = true
                }
            }
        }
    }

    /**
     * Queues a channel-2 item and stores the map reference as given, whereas recordEvent copies
     * its map.
     */
    private fun enqueueEvent(uuid: String, map: Map<String, Any?>?, isp: Boolean = false) {

        if (mHandler != null) {
            val obtain = mHandler.obtainMessage(mMsgWhat)
            if (obtain != null) {
                obtain.obj = ReportItem(
                    isp,
                    CHANNEL_ADJUST,
                    uuid,
                    null, map
                )
                obtain.sendToTarget()
            }
        }
    }

    private fun trackEvent(uuid: String, param: Map<String, Any?>?, isp: Boolean) {
        // When proxy2finder is set, the event is also recorded as a channel-1 "tracking_<key>"
        // item, which is queued again and filtered under that new key.
        if (isp) {
            // 业务端 做 服务器上报
            val params = hashMapOf<String, Any?>()
            if (param != null) {
                params.putAll(param)
            }

            record("tracking_${uuid}", params)
        }
        // The Tracking payload is the original map plus ryattrs (its Gson JSON), ver, dtu and
        // ssid. With a null map, only the last three are sent.
        if (isAdjustLoad) {
            val params = hashMapOf<String, Any?>()
            if (param != null) {
                params.putAll(param)
                val toJson = gson.toJson(param)
                params["ryattrs"] = toJson
            }

            params["ver"] = DeviceInfo.appVersion()
            params["dtu"] = DeviceIdHelper.deviceId(AppProxy.e())
            params["ssid"] = AppLog.getSsid()
            Tracking.setEvent(uuid, params)
        }
    }

}
