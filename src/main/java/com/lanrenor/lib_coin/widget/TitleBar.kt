/*
 * Title bar that inflates its layout into itself and adapts to an Activity host. With an Activity
 * context, it sizes a status-bar spacer when the window draws under the status bar. It also shows
 * the back button wired to finish the activity and copies the activity's title.
 * setOnBackImageClickListener replaces that click handler, overriding the default finish.
 */
package com.lanrenor.lib_coin.widget

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.coin.utils.DensityUtil
import com.lanrenor.lib_coin.R

class TitleBar (context: Context, attributeSet: AttributeSet?): ConstraintLayout(context, attributeSet) {

    interface  OnBackClickListener{
        fun onBack()
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.coin__title_bar_layout,this)

        //是否全屏
        if (context is Activity) {
            val activity = context
            val win = activity.window
            val winParams = win.attributes
            // Below Lollipop the decor view flag is not checked and fullscreen is taken as false.
            val fullScreen = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                false
            } else {
                val decorView = activity.window.decorView
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0
            }
            // Either layout-fullscreen or a translucent status bar means content sits under the
            // status bar, so the spacer is shown at status bar height.
            if (fullScreen || winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0) {
                findViewById<ImageView>(R.id.status_bar).visibility = View.VISIBLE
                val layoutParams = findViewById<ImageView>(R.id.status_bar).layoutParams
                layoutParams.height = DensityUtil.statusBarHeight(this.context)
                findViewById<ImageView>(R.id.status_bar).layoutParams = layoutParams
            }
        }

        // With a non-Activity context, the button keeps its layout visibility and the title is not
        // set.
        if (context is Activity) {
            findViewById<FrameLayout>(R.id.start_image_layout).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.start_image_layout).setOnClickListener {
                context.finish()
            }
            findViewById<TextView>(R.id.title).text = context.title
        }

    }

    /**
     * Replaces the click handler set in init, so the activity is no longer finished on tap.
     */
    fun setOnBackImageClickListener(backImageClickListener: OnBackClickListener) {
        findViewById<FrameLayout>(R.id.start_image_layout).setOnClickListener {
            backImageClickListener.onBack()
        }
    }
}
