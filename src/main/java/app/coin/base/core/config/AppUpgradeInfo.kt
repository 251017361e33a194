package app.coin.base.core.config

/** What the upgrade dialog shows of a newer version and where it downloads it from. */
interface AppUpgradeInfo {
    fun version(): String?

    /** The apk's size in bits. */
    fun size(): Long

    /** When the version came out, in seconds. */
    fun updateTime(): Long

    fun description(): String?

    /** 1: the user may not skip this version. */
    fun forceUpdate(): Int

    fun url(): String?

    fun md5(): String?
}
