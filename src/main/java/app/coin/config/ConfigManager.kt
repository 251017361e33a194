/*
 * Supplies the app's remote configuration from three sources: the in-memory result of the last
 * network fetch, a JSON copy kept in a key-value store named "config", and a hard-coded default.
 * fetchConfig requests /app/start, saves the result through saveConfig, caches it, and notifies
 * the registered Callback only when the bottom navigation list differs from the cached one.
 * getConfig never touches the network and falls back source by source, while loadConfig and the
 * async variants can start a fetch. All mutable state lives in this singleton, and the methods
 * that send requests synchronize on it.
 */
package app.coin.config

import android.graphics.drawable.Drawable
import android.os.Build
import app.ads.LoginManager
import app.coin.exec.Executors
import app.coin.utils.JsonUtil
import app.signin.ApiRequest2
import com.google.gson.annotations.SerializedName
import com.rallebex.lib.app_proxy.app.AppProxy
import core.platform.base.util.storage.KeyValueStore
import core.platform.base.util.storage.KeyValueStoreProvider
import ad.util.Logger
import lib.platform.base.core.util.Sdk

object ConfigManager {
    /**
     * Resolved once, on first access, from the application returned by AppProxy; later reads reuse
     * that Drawable.
     */
    val appIcon: Drawable by lazy {
        with(AppProxy.getApp()) {
            packageManager.getApplicationIcon(applicationInfo)
        }
    }

    val appLabel: CharSequence by lazy {
        with(AppProxy.getApp()) {
            packageManager.getApplicationLabel(applicationInfo)
        }
    }

    /**
     * getConfig returns this only when neither a fetched nor a stored config exists;
     * default_nav_jump "home" matches the jump of the third of the six tabs, and the notification
     * config is left null.
     */
    val defaultConfig by lazy {
        Config(
                newer_reward = 0L,
                game = Game(1, 1),
                default_nav_jump = "home",
                bottom_nav = arrayListOf(
                        BottomNavItem(
                                name = "小视频",
                                jump = "video_ks",
                                icon = "http://image.cdn.example/config/icon_video_unselected.png",
                                icon_selected = "http://image.cdn.example/config/icon_video_selected.png"
                        ),
                        BottomNavItem(
                                name = "刮刮乐",
                                jump = "luck",
                                icon = "http://image.cdn.example/config/icon_luck_unselected.png",
                                icon_selected = "http://image.cdn.example/config/icon_luck_selected.png"
                        ),
                        BottomNavItem(
                                name = "首页",
                                jump = "home",
                                icon = "http://image.cdn.example/config/icon_home_unselected.png",
                                icon_selected = "http://image.cdn.example/config/icon_home_selected.png"
                        ),
                        BottomNavItem(
                                name = "小说",
                                jump = "book",
                                icon = "http://image.cdn.example/config/icon_book_unselected.png",
                                icon_selected = "http://image.cdn.example/config/icon_book_selected.png"
                        ),
                        BottomNavItem(
                                name = "资讯",
                                jump = "feeds",
                                icon = "http://image.cdn.example/config/icon_news_normal.png",
                                icon_selected = "http://image.cdn.example/config/icon_news_selected.png"
                        ),
                        BottomNavItem(
                                name = "赚钱",
                                jump = "coin",
                                icon = "http://image.cdn.example/config/icon_coin_unselected.png",
                                icon_selected = "http://image.cdn.example/config/icon_coin_selected.png"
                        )
                ),
                no = null
        )
    }

    /**
     * Backing store for the saved config; its key "config" holds the JSON written by saveConfig.
     */
    val prefs: KeyValueStore by lazy {
        KeyValueStoreProvider.get("config")
    }

    /**
     * Mirror of what saveConfig last wrote, so an unchanged config skips a store write;
     * loadStoredConfig returns it when set.
     */
    private var storedConfig: Config? = null

    /**
     * Set only after a fetch returns; getConfig prefers it over the stored and default configs.
     */
    private var cachedConfig: Config? = null

    /**
     * Cleared at the start of each fetch and set once the request returns, so a fetch that throws
     * leaves it false and the next loadConfig goes to the network again.
     */
    private var configFetched = false

    /**
     * Holds one listener; assigning a new one replaces the old.
     */
    var listener: Callback? = null

    /**
     * Sends the push id with the device brand to /app/subStart; any exception is caught and
     * printed, so callers never see a failure.
     */
    @Synchronized
    fun reportVivoPushId(pushId: String) {
        try {
            ApiRequest2.newRequest().setPath("/app/subStart")
                    .addParam("manufacturer", Build.BRAND)
                    .addParam("push_id", pushId).also {
                        LoginManager.bindWeChat()
                    }.resultAs(String::class.java).execute(false, false)
            // Reached only when execute returned without throwing, so the id is written to the
            // default store only after the request went through.
            KeyValueStoreProvider.getDefault().putString("vivo_push_id", pushId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Never waits on the network: before any fetch in this process, a config saved on an earlier
     * run is returned, and with nothing saved, defaultConfig is.
     */
    fun getConfig(): Config {
        return cachedConfig ?: loadStoredConfig() ?: defaultConfig
    }

    @Synchronized
    fun loadConfig(): Config {
        Sdk.ensureInit()
        // Returns the cached result only when both hold; otherwise it falls through to a blocking
        // request, so the first call in a process always goes to the network.
        return if (configFetched && cachedConfig != null) {
            cachedConfig!!
        } else {
            fetchConfig()
        }
    }

    /**
     * Returns null when the key is missing, empty or holds JSON that fails to parse; a value
     * parsed here is not assigned to storedConfig, so later calls re-read and re-parse the store
     * until saveConfig runs.
     */
    fun loadStoredConfig(): Config? {
        if (storedConfig != null) {
            return storedConfig
        }
        val configJson = prefs.getString("config", null)
        return if (configJson.isNullOrEmpty()) {
            null
        } else {
            try {
                JsonUtil.fromJson(configJson, Config::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Compares with data-class equality, so a fetched config equal to the last saved one causes no
     * write; null removes the key instead of writing a value.
     */
    fun saveConfig(config: Config?) {
        if (storedConfig != config) {
            storedConfig = config
            if (config == null) {
                prefs.remove("config")
            } else {
                prefs.putString("config", JsonUtil.toJson(config))
            }
        }
    }

    /**
     * With force true the request always runs; otherwise loadConfig reuses a cached result. The
     * caller gets nothing back and learns of a change only through listener.
     */
    fun fetchConfigAsync(force: Boolean = false) {
        Executors.launch {
            if (force) {
                fetchConfig()
            } else {
                loadConfig()
            }
        }
    }

    /**
     * execute returns the parsed result directly, so this blocks the calling thread for the whole
     * request; an exception propagates with cachedConfig and the saved copy left as they were.
     */
    @Synchronized
    private fun fetchConfig(): Config {
        configFetched = false
        val config = ApiRequest2.newRequest()
                .setPath("/app/start")
                .also {
                    LoginManager.bindWeChat()
                }
                .resultAs(Config::class.java)
                .execute(false, false)
        configFetched = true

        // The listener is only told when the bottom navigation changed
        val configChanged = config.bottom_nav != cachedConfig?.bottom_nav
        // Saved before the cache is updated, so once this method returns, getConfig sees the new
        // value whichever source it reads.
        saveConfig(config)
        cachedConfig = config
        // Appends the change flag straight after the config's toString with no separator.
        Logger.info("kitt", "" + config + configChanged)
        if (configChanged) {
            // listener is read when the posted block runs, not here, so a listener assigned in
            // between receives the call.
            UiThread.post {
                listener?.onDone()
            }
        }
        return config
    }

    /**
     * Runs the synchronized reportVivoPushId as an Executors task and returns at once.
     */
    fun reportVivoPushIdAsync(pushId: String) {
        Executors.launch {
            reportVivoPushId(pushId)
        }
    }

    data class Config(
            @SerializedName("newer_reward")
            val newer_reward: Long = 0L, // 新手礼包金额,
            @SerializedName("newer_auto_withdraw")
            val newer_auto_withdraw: Long = 1L,
            @SerializedName("bottom_nav")
            val bottom_nav: List<BottomNavItem>,
            @SerializedName("default_nav")
            val default_nav_jump: String = "",
            @SerializedName("game")
            val game: Game?,
            @SerializedName("n_config")
            val no: NotificationConfig?,
            @SerializedName("f_p")
            val f_p: Boolean? = null,
            @SerializedName("w_t")
            val w_t: String? = null,
            @SerializedName("n_d_d")
            val newUserDialogDuration: Int? = null,
            @SerializedName("j_c")
            val JumpContinue: Int? = null,
            @SerializedName("newer_tip")
            val newer_tip: String? = null,
            @SerializedName("newer_tip_login")
            val newer_tip_login: Long = 0L,
            @SerializedName("tips")
            val tips: List<TipGroup> = ArrayList(),
            @SerializedName("c_desc")
            val cDes: String = "每天还有福利视频和刮刮卡，别错过赚钱的机会哦~",
            @SerializedName("extend")
            val expand: Extend? = null,
            @SerializedName("luck_ad")
            val luckAd: Int? = null
    )

    /**
     * Optional block under the "extend" key; every field is nullable and defaults to null.
     */
    data class Extend(
            @SerializedName("n_c_v")
            val notification_close_visiable: Int? = null,
            @SerializedName("d_r")
            val dayReminder: Int? = null,
            @SerializedName("d_r_t")
            val dayReminderTitle: String? = null,
            @SerializedName("d_r_b")
            val dayReminderBtn: String? = null,
            @SerializedName("b_s_s")
            val showAccountScene: Int? = null,
            @SerializedName("r_s_sh_ac")
            val randomShowAdContainer: Int? = null,
            @SerializedName("w_r_s_sh_ac")
            val withDrawRandomShowAC: Int? = null,
            @SerializedName("ac_sh_ch")
            val accountShanhuChannel: Int? = null,
            @SerializedName("wd_sh_ch")
            val withDrawShanhuChannel: Int? = null,
            @SerializedName("rp_it_t")
            val redPackageIntroduce: String? = null,
            @SerializedName("lk_rw_t")
            val luckRewardTip: String? = null,
            @SerializedName("id_wd_ds")
            val idiomWithDrawDesc: String? = null,
            @SerializedName("id_ab_ds")
            val idiomAboutDesc: String? = null,
            @SerializedName("rw_tm_st")
            val rewardTimesSection: String? = null,
            @SerializedName("ug_cn_cs")
            val upGradeChannelChoose: Int? = null,
            @SerializedName("pf_t")
            val profitTips: String? = null,
            @SerializedName("as_iv")
            val appScanInterval: Long? = null,
            @SerializedName("dl_sw")
            val downloadSwitch: Int? = null,
            @SerializedName("wd_pt")
            val withdrawPageTips: String? = null,
            @SerializedName("ds_rm_t")
            val daySignRemindTips: String? = null,
            @SerializedName("fk_nf_cf")
            val fakeNotificationConfig: FakeNotificationConfig? = null,
            @SerializedName("dt_tb_ia")
            val idiomTabInterAdConfig: IdiomTabInterAdConfig? = null,
            @SerializedName("im_ufa")
            val idiomUserFormAge: List<String>? = null,
            @SerializedName("im_ra_ac")
            val idiomRewardAdAlertConfig: IdiomRewardAdAlertConfig? = null,
            @SerializedName("im_fl_qid")
            val idiomForceLoginQId: Int? = null,
            @SerializedName("im_atadc_ds")
            val idiomAntiAddictionDesc: String? = null,
            @SerializedName("bxm_urd_cf")
            val bxmUserRegisterDaysConfig: Int? = null
    )

    /**
     * rewardSection is typed List<Any>, so its elements take whatever types the JSON parser
     * produces.
     */
    data class IdiomRewardAdAlertConfig(
            @SerializedName("enable")
            val enable: Int? = null,
            @SerializedName("maxRewardCoin")
            val maxRewardCoin: Long? = null,
            @SerializedName("rewardSection")
            val rewardSection: List<Any> = ArrayList()
    )

    data class FakeNotificationConfig(
            @SerializedName("enable")
            val enable: Int? = null,
            @SerializedName("dailyMaxTimes")
            val dailyMaxTimes: Int? = null,
            @SerializedName("minInterval")
            val minInterval: Long? = null
    )

    data class IdiomTabInterAdConfig(
            @SerializedName("show")
            val show: Int? = null,
            @SerializedName("subjectBefore")
            val subjectBefore: Int? = null,
            @SerializedName("delay")
            val delay: Long? = null
    )

    /**
     * Mutable holders; Config.tips defaults to an empty list of these.
     */
    data class TipGroup(
            @SerializedName("title")
            var title: String? = null,
            @SerializedName("items")
            var items: List<TipItem>? = null
    )

    data class TipItem(
            @SerializedName("title")
            var title: String? = null,
            @SerializedName("desc")
            var desc: String? = null
    )
    /**
     * Data-class equality over these four strings is what fetchConfig compares to decide whether
     * to notify listener.
     */
    data class BottomNavItem(
            @SerializedName("name") val name: String,
            @SerializedName("jump") val jump: String,
            @SerializedName("icon") val icon: String,
            @SerializedName("icon_selected") val icon_selected: String
    )

    /**
     * defaultConfig uses Game(1, 1).
     */
    data class Game(
            @SerializedName("xw") val xw: Int,
            @SerializedName("yw") val yw: Int
    )

    /**
     * Mutable fields that default to 0.
     */
    data class NotificationConfig(
            @SerializedName("count") var count: Int = 0,
            @SerializedName("gap") var gap: Int = 0,
            @SerializedName("on_hour") var onHour: Int = 0
    )

    /**
     * onDone is posted through UiThread after a fetch whose bottom_nav differs from the cached
     * config.
     */
    interface Callback {
        fun onDone()
    }
}
