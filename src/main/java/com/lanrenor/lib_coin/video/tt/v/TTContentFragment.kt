/*
 * Shows one video item with a load-and-retry flow. idCode is fixed at construction and is passed
 * to TTContentPresenter.loadContent when the view is created and again on each reload click. The
 * VideoContentView callbacks either fill R.id.container or reveal the reload button.
 */
package com.lanrenor.lib_coin.video.tt.v

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.core.video.tt.content.TTContentPresenter
import app.ads.core.video.tt.content.VideoContentView
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.video.VideoChildFragment

class TTContentFragment(@JvmField val idCode: String) :
    VideoChildFragment(R.layout.coin__video_tt_video_fragment_layout), VideoContentView {


    lateinit var child: Fragment

    override fun onGet(fragment: Fragment) {
        this.child = fragment
        // commitAllowingStateLoss avoids an exception when state is already saved, but the swap
        // may then be missing after restore.
        childFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()

    }

    override fun onGetFailed() {
        val reloadBtn = this.view!!.findViewById<TextView>(R.id.reload_btn)
        reloadBtn.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerPresenters(arrayOf(TTContentPresenter()))

        this.getPresenter(TTContentPresenter::class.java).loadContent(idCode)

        this.view!!.findViewById<TextView>(R.id.reload_btn).setOnClickListener {
            // Hiding the button first means it reappears only if onGetFailed runs again.
            it.visibility = View.GONE
            this.getPresenter(TTContentPresenter::class.java).loadContent(idCode)
        }

    }

}
