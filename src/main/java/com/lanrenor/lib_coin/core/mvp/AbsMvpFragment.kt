/*
 * Base fragment that owns a set of presenters and routes their execution callbacks and loading
 * state to a foreground-view helper. Subclasses call registerPresenters once, usually from
 * onViewCreated, and then look presenters up by class with getPresenter. onExecStart and onExecEnd
 * feed the presenter proxy, which reports loading changes back through onLoadingChange to the
 * foreground proxy. It also keeps its own activity-result registry, in which the list index of
 * each callback is used as the request code.
 */
package com.lanrenor.lib_coin.core.mvp

import android.app.Activity
import android.content.Intent
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.coin.exec.BasePresenter
import app.coin.exec.ExecListener
import app.coin.sdk.common.exec.ForegroundViewProxy
import app.coin.sdk.common.exec.PresentersProxy

abstract class AbsMvpFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), ExecListener {

    constructor() : this(0)

    /**
     * Created on first use; its callback forwards every loading change to the overridable
     * onLoadingChange.
     */
    private val presentersProxy: PresentersProxy by lazy {
        PresentersProxy {
            loading, needInit -> onLoadingChange(loading, needInit)
        }
    }

    /**
     * Gets the fragment's current context lazily through the lambda, so it can be built before the
     * fragment is attached.
     */
    private val foregroundViewProxy: ForegroundViewProxy by lazy {
        ForegroundViewProxy {
            context
        }
    }

    inline fun <reified T : BasePresenter<*>> getPresenter(): T {
        return getPresenter(T::class.java)
    }

    /**
     * Both proxies are cleared before the superclass tears the view down.
     */
    override fun onDestroyView() {
        presentersProxy.clear()
        foregroundViewProxy.clear()
        super.onDestroyView()
    }

    /**
     * Throws rather than returning null when no presenter of that class was registered, so
     * registration must happen before the first lookup.
     */
    @Suppress("UNCHECKED_CAST")
    fun <EP : BasePresenter<*>> getPresenter(clazz: Class<EP>): EP {
        val bean = presentersProxy.find(clazz)
            ?: throw RuntimeException("${clazz}这种类型的注册过了？onCreateView 或者onViewCreate里面registerPresenters去注册")
        return bean as EP
    }

    override fun onExecEnd(info: BasePresenter.ExecInfo<*>) {
        presentersProxy.onExecEnd(info)
    }

    override fun onExecStart(info: BasePresenter.ExecInfo<*>) {
        presentersProxy.onExecStart(info)
    }

    open fun onLoadingChange(loading: Int, needForegroundView: Int) {
        foregroundViewProxy.onLoadingChange(loading, needForegroundView)
    }

    /**
     * The JVM name keeps this overload from clashing with the vararg one, whose generic array
     * erases to the same parameter type.
     */
    @JvmName("registerPresenterArray")
    fun registerPresenters(presenters: Array<out BasePresenter<*>>) = registerPresenters(*presenters)


    /**
     * A second call throws once the proxy reports itself initialized. Every presenter is added
     * first, and the proxy is attached to this listener only afterwards.
     */
    fun <EP : BasePresenter<*>> registerPresenters(vararg  presenter: EP) {
        if (presentersProxy.initialized) {
            throw RuntimeException("这玩意只能调用一次")
        }
        for (e in presenter) {
            presentersProxy.add(e)
        }
        presentersProxy.attach(this)
    }

    /**
     * Slot i holds the callback for request code i; handled slots are set to null but never
     * removed, so codes are not reused.
     */
    val list = ArrayList<AbsMvpActivity.ResultCallback?>()

    fun startActivityForResult(intent: Intent, resultBack: AbsMvpActivity.ResultCallback) {
        // A callback still in the list is not launched again. A new one gets the next index, for
        // example 0, then 1.
        if (list.indexOf(resultBack) < 0) {
            list.add(resultBack)
            startActivityForResult(intent, list.size - 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 1 with RESULT_OK, slot 1's onResultOk runs and the slot is then nulled.
        // An unknown or already handled code calls nothing.
        list.getOrNull(requestCode)?.apply {
            if (resultCode == Activity.RESULT_OK) {
                onResultOk(data)
            } else {
                onResultNotOk(resultCode, data)
            }
        }
        if (list.size > requestCode) {
            list.set(requestCode, null)
        }
    }
}
