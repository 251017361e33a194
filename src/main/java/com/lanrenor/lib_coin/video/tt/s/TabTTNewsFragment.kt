/*
 * Hosts a news fragment inside a tab. Creating the view registers a TtContentsPresenter and calls
 * load(). The ContentsListener callbacks then either swap the supplied fragment into
 * R.id.container or show a reload button, which hides itself and calls load() again.
 */
package com.lanrenor.lib_coin.video.tt.s

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.news.tt.ContentsListener
import app.news.tt.TTContentsPresenter as TtContentsPresenter
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.tab.TabChildFragment

class TabTTNewsFragment : TabChildFragment(R.layout.coin__video_tt_s_fragment_layout),
    ContentsListener {

    lateinit var child: Fragment

    override fun onGet(fragment: Fragment) {
        this.child = fragment
        // replace leaves only the latest fragment in the container. commitAllowingStateLoss
        // commits even after state has been saved, so the change can be lost on restore instead of
        // throwing.
        childFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()

    }

    override fun onGetFailed() {
        val reloadBtn = this.view!!.findViewById<TextView>(R.id.reload_btn)
        reloadBtn.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is registered before getPresenter looks it up by its class.
        registerPresenters(arrayOf(TtContentsPresenter()))
        this.getPresenter(TtContentsPresenter::class.java).load()

        this.view!!.findViewById<TextView>(R.id.reload_btn).setOnClickListener {
            it.visibility = View.GONE
            this.getPresenter(TtContentsPresenter::class.java).load()
        }


    }

    override fun lightStatusBarTheme() = true
}
