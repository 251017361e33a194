package app.toutiao

import app.ads.LoginManager

/** Experiment switches: the A/B attributes the server gave the logged-in member. */
object ExpConfig {
    @JvmStatic
    fun getToutiaoExpMini(key: String, default: String): String {
        return LoginManager.getAttributes()?.get(key)?.toString() ?: default
    }
}
