/*
 * Declares the analytics contract: setup and enabling, page visits, named events given as a map or
 * as pairs, filtered and no-filter event paths, login and logout by player id, and error
 * reporting. It also has a set of reyun-prefixed hooks that take a key-value map or two strings.
 * @Keep keeps the type and its members through code shrinking. Every method returns Unit except
 * getProbabilityUser, so callers get no result back from recording.
 */
package com.rallebex.lib.app_proxy.analytics

import androidx.annotation.Keep

/**
 * 统计分析接口
 */
@Keep
interface IAnalytics {

    /**
     * 初始化
     */
    fun init()

    fun setFinderInited(inited: Boolean)

    /**
     * 开启或关闭
     */
    fun enable(enable: Boolean, debug: Boolean)

    /**
     * 记录页面访问，[path] 为页面路径
     */
    fun record(path: String)

    /**
     * info is nullable, so a call can pass no message.
     */
    fun log(tag: String, info: String?)

    /**
     *  不走过滤的带参数埋点接入
     */
    fun trackingKeyEventNoFilter(event: String, params: Map<String, Any?>)

    /**
     *  不走过滤直接参数埋点接入
     */
    fun recordEventNoFilter(event: String, params: Map<String, Any?>)

    /**
     * 记录页面访问，[path] 为页面路径
     */
    fun record(path: String, params: Map<String, Any?>?)

    /**
     * 记录事件，[eventName] 为事件名称
     */
    fun recordEvent(eventName: String, vararg params: Pair<String, Any?>)

    /**
     * The only member that returns a value; its meaning is left to implementations.
     */
    fun getProbabilityUser(): Int

    /**
     * Accepts a null throwable.
     */
    fun onThrowable(throwable: Throwable?)

    /**
     * Map form of the vararg recordEvent; both overloads take the same event name.
     */
    fun recordEvent(eventName: String, params: Map<String, Any?>)

    /**
     * 登录统计
     */
    fun onLogin(playerId: Long)

    /**
     * 登出统计
     */
    fun onLogout(playerId: Long)

    fun reyunLifeAvailable(map: Map<String, Any?>)

    /**
     * 广告id市场位请求
     */
    fun reyunAdIdRequest(map: Map<String, Any?>)

    /**
     * 广告id市场位填充
     */
    fun reyunAdIdFill(map: Map<String, Any?>)

    /**
     * 广告id市场位失败
     */
    fun reyunAdIdFailed(map: Map<String, Any?>)

    /**
     * 广告id市场位曝光
     */
    fun reyunAdIdShow(map: Map<String, Any?>)

    /**
     * 广告id市场位点击
     */
    fun reyunAdIdClick(map: Map<String, Any?>)

    /**
     * 广告用户层请求
     */
    fun reyunLayerRequest(map: Map<String, Any?>)

    /**
     * 广告用户层加载成功
     */
    fun reyunLayerLoad(map: Map<String, Any?>)

    /**
     * 广告用户层加载失败
     */
    fun reyunLayerFailed(map: Map<String, Any?>)

    /**
     * Each numbered key event is its own method taking a map, so callers pick the method by
     * number.
     */
    fun reyunKeyEvent1(map: Map<String, Any?>)

    fun reyunKeyEvent2(map: Map<String, Any?>)

    fun reyunKeyEvent3(map: Map<String, Any?>)

    fun reyunKeyEvent4(map: Map<String, Any?>)

    fun reyunKeyEvent9(map: Map<String, Any?>)

    fun reyunKeyEvent10(map: Map<String, Any?>)

    fun reyunKeyEvent11(map: Map<String, Any?>)

    fun reyunKeyEvent12(map: Map<String, Any?>)

    fun reyunKeyEvent13(map: Map<String, Any?>)

    fun reyunKeyEvent14(map: Map<String, Any?>)

    fun reyunKeyEvent15(map: Map<String, Any?>)

    fun reyunKeyEvent16(map: Map<String, Any?>)

    fun reyunKeyEvent17(map: Map<String, Any?>)

    fun reyunKeyEvent18(map: Map<String, Any?>)

    fun reyunKeyEvent19(map: Map<String, Any?>)

    fun reyunKeyEvent20(map: Map<String, Any?>)

    fun reyunPlacmentRequest(map: Map<String, Any?>)

    /**
     * Related-ad show and click take two strings rather than a map.
     */
    fun reyunRelatedAdShow(first: String, second: String)

    fun reyunRelatedAdClick(first: String, second: String)

    fun reyunPlacmentLoad(map: Map<String, Any?>)

    fun reyunPlacmentFailed(map: Map<String, Any?>)


}
