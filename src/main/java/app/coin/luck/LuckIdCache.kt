/*
 * Holds a luck id in memory and falls back to LuckContract.api.luckId otherwise.
 */
package app.coin.luck

import ad.util.Logger

object LuckIdCache {
    private var cachedId: Long? = null

    fun getCachedId(): Long?{
        var l = cachedId ?: 0L
        // The fetched id is returned but not cached, and fetch failures give null.
        if (l > 0) return l

        return try {
            l = LuckContract.api.luckId
            Logger.d("kitt", l.toString())
            l
        } catch (e: Exception) {
            null
        }
    }

    fun setCachedId(id: Long?) {
        cachedId = id
    }
}
