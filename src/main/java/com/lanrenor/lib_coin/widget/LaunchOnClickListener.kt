/*
 * Wraps a no-argument lambda as a click listener, ignoring the clicked view.
 */
package com.lanrenor.lib_coin.widget

import android.view.View

class LaunchOnClickListener(val launch: () -> Unit) : View.OnClickListener{
    override fun onClick(v: View?) {
        launch()
    }

}
