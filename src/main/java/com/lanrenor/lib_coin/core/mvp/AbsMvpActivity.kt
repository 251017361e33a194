/*
 * Base activity that sends presenter work, loading progress, system-bar layout, permission
 * requests and activity results through shared helpers. Presenters are registered once into a
 * PresentersProxy. The activity passes exec start and end events to that proxy, and it reports
 * progress back through onLoadingChange to a ForegroundViewProxy. Result callbacks are kept in a
 * list whose indices serve as request codes and are released after one delivery. Both proxies are
 * cleared in onDestroy.
 */
package com.lanrenor.lib_coin.core.mvp

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.PermissionUtils
import app.coin.exec.BasePresenter
import app.coin.exec.ExecListener
import app.coin.sdk.common.exec.ForegroundViewProxy
import app.coin.sdk.common.exec.PresentersProxy

/**
 * mvp 的Activity对
 */
abstract class AbsMvpActivity : AppCompatActivity, ExecListener {

    /**
     * Bit flags for expandActivity; they can be OR-ed, so 3 expands into both bars.
     */
    companion object {
        /**不扩展*/
        const val EXPAND_DEFAULT = 0

        /**扩展到状态栏*/
        const val EXPAND_STATUS_BAR = 1

        /**扩展到导航栏*/
        const val EXPAND_NAVIGATION = 2
    }

    /**
     * Layout id 0 passes no content layout to the superclass.
     */
    constructor() : this(0)

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Created on first use; the lambda forwards loading progress from presenter runs to
     * onLoadingChange.
     */
    private val presentersProxy by lazy {
        PresentersProxy { progress, total -> onLoadingChange(progress, total) }
    }

    private val foregroundViewProxy by lazy {
        ForegroundViewProxy { this@AbsMvpActivity }
    }

    /**
     * Below API 23 nothing changes. Otherwise only the light-status-bar bit is set or cleared, and
     * the other visibility flags are left as they are.
     */
    open fun setStatusBarMode(lightMode: Boolean) {
        if (Build.VERSION.SDK_INT >= 23) {
            val decorView = window.decorView
            decorView.systemUiVisibility = if (lightMode) {
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * Subclasses return true to have the light status bar applied in onCreate.
     */
    open fun light() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarMode(light())
    }

    override fun onDestroy() {
        // Both proxies are lazy, so clearing them here creates them if they were never used.
        presentersProxy.clear()
        foregroundViewProxy.clear()
        super.onDestroy()
    }

    /**
     * 按 expandMode 把内容扩展到状态栏和/或导航栏
     */
    fun expandActivity(expandMode: Int) {
        val window = window
        val decorView = window.decorView
        // When the status bar is expanded on Lollipop and later, the window draws a transparent
        // bar and content lays out beneath it. Older versions fall back to the translucent flag.
        if (expandMode and EXPAND_STATUS_BAR != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                window.attributes.flags =
                    window.attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            }
        } else {
            // When the status bar is not expanded, the same flags are removed, so calling with
            // EXPAND_DEFAULT undoes an earlier expansion.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
                decorView.systemUiVisibility = (decorView.systemUiVisibility
                        and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
                        and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv())
            } else {
                window.attributes.flags =
                    window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            }
        }
        // The navigation bar is handled separately: mode 2 leaves the status bar unexpanded but
        // makes the navigation bar translucent.
        if (expandMode and EXPAND_NAVIGATION != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    fun onLoadingChange(progress: Int, total: Int) {
        foregroundViewProxy.onLoadingChange(progress, total)
    }

    /**
     * JvmName is needed because the array form and the generic vararg form erase to the same JVM
     * signature.
     */
    @JvmName("registerPresenterArray")
    fun registerPresenters(presenters: Array<out BasePresenter<*>>) = registerPresenters(*presenters)


    fun <EP : BasePresenter<*>> registerPresenters(vararg presenter: EP) {
        // Registration is allowed once; a second call throws.
        if (presentersProxy.isRegistered) {
            throw RuntimeException("这玩意只能调用一次")
        }
        for (b in presenter) {
            presentersProxy.register(b)
        }
        // The listener is bound only after every presenter has been registered.
        presentersProxy.bindListener(this)
    }

    override fun onExecStart(exec: BasePresenter.Exec<*>) {
        presentersProxy.onExecStart(exec)
    }

    override fun onExecEnd(exec: BasePresenter.Exec<*>) {
        presentersProxy.onExecEnd(exec)
    }

    /**
     * Pending result callbacks. Each slot's index is its requestCode, and finished slots are set
     * to null rather than removed, so later indices keep their meaning.
     */
    private val list = arrayListOf<ResultCallback?>()

    /**
     * get activity result callback
     */
    abstract class ResultCallback {
        abstract fun onResultOk(data: Intent?)
        open fun onResultNotOk(resultCode: Int, data: Intent?) {}
    }

    class PermissionCallback(private val after: () -> Unit, private val refuse: () -> Unit) : PermissionUtils.FullCallback {
        override fun onGranted(permissionsGranted: MutableList<String>) {
            after.invoke()
        }

        override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
            refuse.invoke()
        }
    }

    /**
     * Requests the permissions through PermissionUtils; after runs from onGranted, and refuse runs
     * from onDenied.
     */
    fun getPermission(
        permissions: Array<out String>, after: () -> Unit, refuse: () -> Unit
    ) {
        PermissionUtils.permission(*permissions).run {
            callback(PermissionCallback(after, refuse))
            request()
        }
    }

    /**
     * 回调在列表中的下标即 requestCode
     */
    fun startActivityForResult(intent: Intent, resultBack: ResultCallback) {
        // A callback already in the list is not added again and its intent is not launched, so one
        // instance cannot have two pending requests. For example, the first new callback gets
        // requestCode 0 and the next gets 1.
        if (list.indexOf(resultBack) < 0) {
            list.add(resultBack)
            startActivityForResult(intent, list.size - 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <EP : BasePresenter<*>> getPresenter(clazz: Class<EP>): EP {
        val presenter = presentersProxy.get(clazz)
        // Throws when no presenter of this class was registered through registerPresenters.
        if (presenter == null) {
            throw RuntimeException("$clazz" + "这种类型的注册过了？onCreate里面registerPresenters去注册")
        } else {
            return presenter as EP
        }
    }

    /**
     * Reified shortcut that passes T's class to the lookup above.
     */
    inline fun <reified T : BasePresenter<*>> getPresenter(): T = getPresenter(T::class.java)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes beyond the list, or whose slot is already null, are ignored. RESULT_OK goes to
        // onResultOk and any other code goes to onResultNotOk.
        list.getOrNull(requestCode)?.apply {
            if (resultCode == Activity.RESULT_OK) {
                onResultOk(data)
            } else {
                onResultNotOk(resultCode, data)
            }

        }
        // The slot is freed after one delivery, so a callback fires at most once per request.
        if (list.size > requestCode) {
            list[requestCode] = null
        }
    }

}
