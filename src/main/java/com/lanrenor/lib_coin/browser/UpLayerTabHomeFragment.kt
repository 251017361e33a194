/*
 * Extends the home tab by choosing one of two header layouts from SubAdHelper.adState, and opens
 * BrowserInputActivity when text_layout2 is tapped.
 */
package com.lanrenor.lib_coin.browser

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import com.rallebex.app.crazyvideo.browser.BrowserInputActivity
import com.rallebex.app.crazyvideo.browser.TabHomeFragment
import com.lanrenor.lib_coin.R

class UpLayerTabHomeFragment : TabHomeFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adState = SubAdHelper.adState
        // Only the value 1 shows cl_browser; 0 or any other value falls through to the header
        // search layout, so exactly one of the two is visible.
        if (adState == 1){
            //展示Browser到底部的APP界面
            requireView().findViewById<ConstraintLayout>(R.id.cl_browser).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_browser_head).visibility = View.GONE
        }else {
            //展示老式头部搜索
            requireView().findViewById<ConstraintLayout>(R.id.cl_browser).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_browser_head).visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.text_layout2).setOnClickListener {
            // Starts a new input screen on each tap; the fragment keeps no reference to it.
            startActivity(Intent(context, BrowserInputActivity::class.java))
        }
    }
}
