package lib.coin.app.core.net

import com.google.gson.annotations.SerializedName
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's switch config: the review state ([Result.audit], 1 while the app is in review) and
 * the attribution switch ([Result.afSwitch], 1 when ads may show). Listeners hear of each result,
 * read from the local copy or fetched from the server, and of the attribution outcome.
 */
object ConfigRequest {

    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    interface Listener {
        fun onSuccLocal(r: Result)
        fun onSuccRemote(r: Result)
        fun onAfFailed(map: MutableMap<String, Any>)
        fun onAfSucc(map: Map<String, Any>)
    }

    data class AfSwitch(@SerializedName("value") val value: Int) {
        fun value(): Int = value
    }

    data class Result(
        @SerializedName("audit") val audit: Int = 0,
        @SerializedName("af_switch") val afSwitch: AfSwitch? = null,
        @SerializedName("path") val path: String? = null
    ) {
        fun audit(): Int = audit
        fun afSwitch(): AfSwitch? = afSwitch
        fun path(): String? = path
    }
}
