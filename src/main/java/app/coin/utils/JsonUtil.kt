package app.coin.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Gson in one place: objects to JSON and back.
 */
object JsonUtil {
    private val gson = Gson()
    val instance: JsonUtil get() = this

    fun toJson(value: Any?): String = gson.toJson(value)

    /** Null for an empty text; a malformed one throws. */
    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)

    /** Null for an empty or malformed text. */
    fun <T> fromJsonOrNull(json: String?, type: Class<T>): T? = try {
        gson.fromJson(json, type)
    } catch (e: JsonParseException) {
        null
    }
}
