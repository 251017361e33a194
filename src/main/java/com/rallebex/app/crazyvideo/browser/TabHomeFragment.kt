package com.rallebex.app.crazyvideo.browser

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lanrenor.lib_coin.browser.TabBrowserNavigateFragment
import com.lanrenor.lib_coin.tab.TabChildFragment
import com.rallebex.app.crazyvideo.R

/**
 * The browser home: a search head (or, in the page that extends it, a full browser start page)
 * above the navigation grid of the coin server's links. The search text opens the input screen.
 */
open class TabHomeFragment : TabChildFragment(R.layout.browser_tab_home_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.text_layout).setOnClickListener {
            startActivity(Intent(context, BrowserInputActivity::class.java))
        }
        // A restored page keeps the grid it had.
        if (childFragmentManager.findFragmentById(R.id.browser_nav_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.browser_nav_container, TabBrowserNavigateFragment())
                .commitAllowingStateLoss()
        }
    }

    override fun lightStatusBarTheme() = true
}
