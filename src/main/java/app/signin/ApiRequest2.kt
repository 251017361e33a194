package app.signin

import app.ads.AppConfig
import app.ads.LoginManager
import app.coin.config.ServerTime
import app.coin.request.RequestError
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * A blocking call to the coin server: `AppConfig.host` + path (or a full url), the params plus
 * the login token, and the answer's `data` parsed with Gson into the class asked for.
 *
 * The server answers `{"code": 0, "msg": "...", "data": ...}`; a code other than 0 is the server
 * refusing and throws [RequestError] with its msg, as do a bad answer and a failed connection.
 */
class ApiRequest2<T> private constructor() {

    companion object {
        private val client by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
        }
        private val gson = Gson()

        @JvmStatic
        fun create(): ApiRequest2<Any> = ApiRequest2()

        @JvmStatic
        fun newRequest(): ApiRequest2<Any> = create()

        @JvmStatic
        fun getInstance(): ApiRequest2<Any> = create()

        @JvmStatic
        fun get(): ApiRequest2<Any> = create()
    }

    private var path = ""
    private var url: String? = null
    private val params = LinkedHashMap<String, Any?>()
    private var resultType: Class<*> = String::class.java

    fun path(path: String): ApiRequest2<T> = apply { this.path = path }

    fun setPath(path: String): ApiRequest2<T> = path(path)

    fun url(url: String): ApiRequest2<T> = apply { this.url = url }

    fun param(key: String, value: Any?): ApiRequest2<T> = apply { params[key] = value }

    fun addParam(key: String, value: Any?): ApiRequest2<T> = param(key, value)

    fun setParam(key: String, value: Any?): ApiRequest2<T> = param(key, value)

    fun params(map: Map<String, Any?>): ApiRequest2<T> = apply { params.putAll(map) }

    @Suppress("UNCHECKED_CAST")
    fun <R> parse(type: Class<R>): ApiRequest2<R> {
        resultType = type
        return this as ApiRequest2<R>
    }

    fun <R> resultAs(type: Class<R>): ApiRequest2<R> = parse(type)

    fun <R> request(type: Class<R>): ApiRequest2<R> = parse(type)

    fun <R> ofType(type: Class<R>): ApiRequest2<R> = parse(type)

    fun <R> type(type: Class<R>): ApiRequest2<R> = parse(type)

    fun <R> responseType(type: Class<R>): ApiRequest2<R> = parse(type)

    fun <R> response(type: Class<R>): ApiRequest2<R> = parse(type)

    /**
     * [onPending]: the call changes state on the server (a reward, a login), so the params go as
     * a POST form; otherwise they go in the query of a GET. [autoRetry]: a failed connection is
     * tried again, up to `AppConfig.maxRetry` times; an answer of the server is never retried.
     */
    fun execute(onPending: Boolean = false, autoRetry: Boolean = false): T {
        val request = buildRequest(onPending)
        val tries = if (autoRetry) 1 + maxOf(AppConfig.current?.maxRetry ?: 0, 0) else 1
        var failure: IOException? = null
        repeat(tries) {
            val body = try {
                client.newCall(request).execute().use { response ->
                    response.headers.getDate("Date")?.let { ServerTime.update(it.time) }
                    if (!response.isSuccessful) {
                        throw RequestError("HTTP ${response.code}")
                    }
                    response.body?.string() ?: ""
                }
            } catch (e: IOException) {
                failure = e
                return@repeat
            }
            return parseBody(body)
        }
        throw RequestError(failure!!)
    }

    fun fetch(onPending: Boolean = false, autoRetry: Boolean = false): T = execute(onPending, autoRetry)

    fun request(onPending: Boolean = false, autoRetry: Boolean = false): T = execute(onPending, autoRetry)

    fun send(onPending: Boolean = false, autoRetry: Boolean = false): T = execute(onPending, autoRetry)

    fun anyway(onPending: Boolean = false, autoRetry: Boolean = false): T = execute(onPending, autoRetry)

    private fun buildRequest(post: Boolean): Request {
        val all = LinkedHashMap<String, Any?>()
        LoginManager.getToken()?.let { all["token"] = it }
        all.putAll(params)
        val base = url ?: ((AppConfig.current?.host ?: throw RequestError("no host")).trimEnd('/') + path)
        return if (post) {
            val form = FormBody.Builder()
            all.forEach { (k, v) -> if (v != null) form.add(k, v.toString()) }
            Request.Builder().url(base).post(form.build()).build()
        } else {
            val httpUrl = base.toHttpUrl().newBuilder()
            all.forEach { (k, v) -> if (v != null) httpUrl.addQueryParameter(k, v.toString()) }
            Request.Builder().url(httpUrl.build()).get().build()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseBody(body: String): T {
        val root: JsonObject = try {
            JsonParser.parseString(body).asJsonObject
        } catch (e: Exception) {
            throw RequestError("bad answer: $body")
        }
        val code = root.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: -1
        if (code != 0) {
            throw RequestError(root.get("msg")?.takeIf { it.isJsonPrimitive }?.asString ?: "code $code", code)
        }
        val data: JsonElement? = root.get("data")
        return try {
            if (resultType == String::class.java) {
                (if (data == null || data.isJsonNull) "" else if (data.isJsonPrimitive) data.asString else data.toString()) as T
            } else {
                gson.fromJson(data, resultType) as T
            }
        } catch (e: Exception) {
            throw RequestError(e)
        }
    }
}
