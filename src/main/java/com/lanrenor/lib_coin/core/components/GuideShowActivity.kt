/*
 * Shows GuideShowDialog for "scene_guide" and closes the activity when the dialog's callback
 * fires, or closes at once if the activity was recreated.
 */
package com.lanrenor.lib_coin.core.components

import android.os.Bundle
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.sub_adhelper.GuideShowDialog

class GuideShowActivity : AbsMvpActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        if (savedInstanceState != null) {
            finish()
            return
        }

        val dialog = GuideShowDialog("scene_guide") {
            finish()
        }
        dialog.show(supportFragmentManager)
    }
}
