/*
 * Shows a permission hint screen. It has a title (the "name" extra, or the app label if that is
 * absent), a prompt with the app label, the app icon, and a looping animation in which a switch
 * background changes color while a hand image slides across it. The companion's startActivity
 * launches it with AppProxy.e() as the context. The animators are built once layout has run and
 * are cancelled in onDestroy. Tapping the close icon or the wrapper closes the screen.
 */
package com.lanrenor.lib_coin.core.components

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.coin.config.ConfigManager
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.R

class ToastPermActivity : Activity() {
    companion object {
        fun startActivity(name: String?) {
            val intent = Intent(AppProxy.e(), ToastPermActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A null name leaves the extra unset, so onCreate falls back to
            // ConfigManager.appLabel.
            if (name != null) {
                intent.putExtra("name", name)
            }
            AppProxy.e().startActivity(intent)
        }
    }

    /**
     * These are set only inside the posted block, so they stay null if the activity is destroyed
     * before it runs; the null-checked calls in onDestroy allow for that.
     */
    private var slideAnimator: ObjectAnimator? = null
    private var colorAnimator: ObjectAnimator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coin__activity_toast_perm)

        val ivHand: ImageView = findViewById<ImageView>(R.id.iv_hand)
        val switchBg: View = findViewById<View>(R.id.view_switch_bg)
        val tvPermText: TextView = findViewById<TextView>(R.id.tv_perm_text)
        tvPermText.text = intent.getStringExtra("name") ?: ConfigManager.appLabel
        val tvText: TextView = findViewById<TextView>(R.id.tv_text)
        tvText.text = "请为「${ConfigManager.appLabel}」开启权限"
        //set logo & icon
        val ivLogo: ImageView = findViewById(R.id.iv_logo)
        ivLogo.setImageDrawable(ConfigManager.appIcon)

        //属性动画
        //颜色变化
        switchBg.post {
            // The switch background must be a GradientDrawable; any other drawable throws
            // ClassCastException here.
            val gradientDrawable = switchBg.background as GradientDrawable
            val objectAnimator =
                ObjectAnimator.ofArgb(gradientDrawable, "color", -3750459, -14379533);
            objectAnimator.duration = 1000
            // Both animations loop until onDestroy cancels them.
            objectAnimator.repeatCount = ObjectAnimator.INFINITE
            objectAnimator.repeatMode = ObjectAnimator.RESTART
            objectAnimator.start()
            // Switch Button
            val objectAnimator2 =
                ObjectAnimator.ofFloat(ivHand, "translationX", 0f, (switchBg.width - 50).toFloat());
            objectAnimator2.duration = 1000
            objectAnimator2.repeatCount = ObjectAnimator.INFINITE
            objectAnimator2.repeatMode = ObjectAnimator.RESTART
            objectAnimator2.start()

            colorAnimator = objectAnimator
            slideAnimator = objectAnimator2
        }
        //关闭
        findViewById<View>(R.id.iv_close).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.rl_wrapper).setOnClickListener {
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        slideAnimator?.cancel()
        colorAnimator?.cancel()
    }
}
