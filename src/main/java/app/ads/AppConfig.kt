package app.ads

/**
 * The settings the coin side runs with (server host, keys, page addresses), built once at start
 * by AppInitializer; the one built last is [current].
 */
data class AppConfig(
    val adConfig: AdConfig,
    val platformId: Int,
    val host: String,
    val maxRetry: Int,
    val wechatKey: String,
    val appKey: String?,
    val appSecret: String?,
    val appToken: String?,
    val serviceAddress: String,
    val privacyAddress: String,
    val moguAppId: String,
    val moguAppKey: String,
    val yuyueCid: String,
    val yuyueKey: String,
    val shanhuKey: String,
    val shanhuSecret: String,
    val reyunKey: String,
    val mobdnaKey: String,
    val bxmKey: String,
    val bxmSecret: String,
    val bxmAppId: String,
    val homeUrl: String = "",
    val mineUrl: String = "",
    /** The server's ad switch decides alone (on and off); otherwise it can only turn ads off. */
    val apiControlled: Boolean = false
) {
    /** The WeChat open-platform app id is the wechat key. */
    val wxAppId: String get() = wechatKey

    val adSlots: AdConfig get() = adConfig

    init {
        current = this
    }

    companion object {
        @JvmStatic
        @Volatile
        var current: AppConfig? = null
            private set
    }
}
