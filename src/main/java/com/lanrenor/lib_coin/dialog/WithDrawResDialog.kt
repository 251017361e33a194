/*
 * Dialog fragment that shows a withdrawal result: the amount, the app label, a close icon and an
 * action text, and each tap runs its callback before dismissing. The amount view pulses until the
 * view is destroyed. The window is resized and centered each time the fragment starts.
 */
package com.lanrenor.lib_coin.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment

import app.coin.config.ConfigManager

/**
 * cash is divided by 100 for display; btn runs on a tap of title5, and cancel runs on a tap of the
 * close icon.
 */
class WithDrawResDialog(val cash: Long, val btn: () -> Unit, val cancel: () -> Unit) :
    AbsMvpDialogFragment(R.layout.coin__account_withdraw_result) {

    /**
     * Kept so onDestroyView can cancel the infinitely repeating animation, which would otherwise
     * keep scaling a view that is gone.
     */
    private var shake: ObjectAnimator? = null

    /**
     * Pulses the view between full and 90% scale every 600 ms, reversing until the view is
     * destroyed.
     */
    private fun shakeAnimation(view: View) {
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.90f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.90f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
        animator.duration = 600
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.start()
        shake = animator
    }

    override fun onDestroyView() {
        shake?.cancel()
        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and then no window settings
        // apply. By onStart the dialog's window exists, so the 0.9 dim, the wrap-content size and
        // the centering take effect.
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.dimAmount = 0.9f
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            cancel.invoke()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.title5).setOnClickListener {
            btn.invoke()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.title3).apply {
            // For cash = 1234 this gives 12.34 and the text "￥12.34".
            val f2 = String.format("%.2f", cash / 100f)
            text = "￥$f2"
        }
        requireView().findViewById<TextView>(R.id.title).apply {
            text = ConfigManager.appLabel
        }
        shakeAnimation(requireView().findViewById<TextView>(R.id.title3))
    }
}
