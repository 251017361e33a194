package com.tools.lib.dataupdate.bean

import app.coin.base.core.config.AppUpgradeInfo
import com.google.gson.annotations.SerializedName

/**
 * The newest version of the app as the config file `xyzapk.dat` describes it: its version code
 * and name, the apk's address, MD5 and size, and what the upgrade dialog shows.
 */
class ApkBean(
    @SerializedName("vc") val vc: Int = 0,
    @SerializedName("vn") val vn: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("md5") val md5: String? = null,
    @SerializedName("size") val size: Long = 0,
    @SerializedName("update_time") val updateTime: Long = 0,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("force") val force: Int = 0
) : AppUpgradeInfo {
    override fun version(): String? = vn
    override fun size(): Long = size
    override fun updateTime(): Long = updateTime
    override fun description(): String? = desc
    override fun forceUpdate(): Int = force
    override fun url(): String? = url
    override fun md5(): String? = md5
}
