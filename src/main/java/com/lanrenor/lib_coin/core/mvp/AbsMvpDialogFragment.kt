/*
 * Base dialog fragment that inflates a given layout into an untitled dialog whose cancelling is
 * controlled by cancelOutside. Presenter registration, exec events and loading progress go through
 * the same proxy pair as the activity base class, but they are cleared when the view is destroyed.
 * show() skips a host activity that is destroyed or finishing, and it either unhides an added
 * fragment or adds it with a commit that tolerates saved state.
 */
package com.lanrenor.lib_coin.core.mvp

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanrenor.lib_coin.R
import app.coin.exec.BasePresenter
import app.coin.exec.ExecListener
import app.coin.sdk.common.exec.ForegroundViewProxy
import app.coin.sdk.common.exec.PresentersProxy

/**
 * mvp 的dialogFragment
 */
@Suppress("unused")
open class AbsMvpDialogFragment : DialogFragment, ExecListener {
    /**
     * The default of false stops the dialog from cancelling on back or on an outside touch;
     * onCreateDialog reads this value.
     */
    open val cancelOutside: Boolean
        get() {
            return false
        }

    constructor() : this(0)

    /**
     * The property initializer below runs before this constructor body, so the assigned id is not
     * overwritten by 0.
     */
    constructor(contentLayoutId: Int) : super() {
        this.contentLayoutId = contentLayoutId;
    }

    private var contentLayoutId = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // When no dialog exists, showsDialog is cleared before super runs so the base class takes
        // its non-dialog path, and the fragment then removes itself.
        if (dialog == null) {
            showsDialog = false
            dismiss()
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.coin__fragment_dialog_theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        isCancelable = cancelOutside
        dialog.setCanceledOnTouchOutside(isCancelable)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With id 0 no view is created.
        return if (contentLayoutId != 0) inflater.inflate(contentLayoutId, container, false) else null
    }

    private val presentersProxy by lazy {
        PresentersProxy { progress, total -> onLoadingChange(progress, total) }
    }

    private val foregroundViewProxy by lazy {
        // Progress is shown against the fragment's context rather than an activity reference.
        ForegroundViewProxy { context }
    }

    /**
     * Clearing happens with the view rather than in onDestroy, so registration belongs in
     * onCreateView or onViewCreated.
     */
    override fun onDestroyView() {
        presentersProxy.clear()
        foregroundViewProxy.clear()
        super.onDestroyView()
    }

    fun onLoadingChange(progress: Int, total: Int) {
        foregroundViewProxy.onLoadingChange(progress, total)
    }

    @JvmName("registerPresenterArray")
    fun registerPresenters(presenters: Array<out BasePresenter<*>>) = registerPresenters(*presenters)


    fun <EP : BasePresenter<*>> registerPresenters(vararg presenter: EP) {
        if (presentersProxy.isRegistered) {
            throw RuntimeException("这玩意只能调用一次")
        }
        for (b in presenter) {
            presentersProxy.register(b)
        }
        presentersProxy.bindListener(this)
    }

    override fun onExecStart(exec: BasePresenter.Exec<*>) {
        presentersProxy.onExecStart(exec)
    }

    override fun onExecEnd(exec: BasePresenter.Exec<*>) {
        presentersProxy.onExecEnd(exec)
    }

    @Suppress("UNCHECKED_CAST")
    fun <EP : BasePresenter<*>> getPresenter(clazz: Class<EP>): EP {
        val presenter = presentersProxy.get(clazz)
        if (presenter == null) {
            throw RuntimeException("$clazz" + "这种类型的注册过了？onCreateView 或者onViewCreate里面registerPresenters去注册")
        } else {
            return presenter as EP
        }
    }


    inline fun <reified T : BasePresenter<*>> getPresenter(): T = getPresenter(T::class.java)

    open fun show(fragmentManager: FragmentManager) {
        try {
            // activity is null until the fragment is attached, so this guard only stops a repeated
            // show on a destroyed or finishing host.
            activity?.let {
                if (it.isDestroyed) {
                    return
                }
                if (it.isFinishing) {
                    return
                }
            }
            fragmentManager.beginTransaction().also {
                // An already added fragment is just unhidden. Otherwise it is added under a fixed
                // tag, and the commit allows state loss so a call after state saving does not
                // throw.
                if (isAdded) {
                    it.show(this).commit()
                } else {
                    it.add(this@AbsMvpDialogFragment, "fragmentDialog")
                    it.commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
        }
    }
}
