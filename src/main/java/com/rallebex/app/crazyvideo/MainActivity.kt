package com.rallebex.app.crazyvideo

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.ads.VideoTabHost
import app.coin.video.floating.TimerCountView
import app.coin.config.ConfigManager
import app.tab.TabSwitcher
import com.lanrenor.lib_coin.account.TabAccountNewFragment
import com.lanrenor.lib_coin.browser.UpLayerTabHomeFragment
import com.lanrenor.lib_coin.core.components.ExitAppDialog
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.video.TabVideoFragment
import com.rallebex.app.crazyvideo.tab.ConfigNavBottomGroup
import com.lanrenor.lib_coin.luck.TabLuckFragment

/**
 * The main screen: the tab container above the bottom navigation, which shows the tabs of the
 * app config and is bound again whenever a fetched config changes them.
 */
class MainActivity : AbsMvpActivity(), VideoTabHost {
    private lateinit var switcher: TabSwitcher
    private lateinit var bottomNav: ConfigNavBottomGroup

    private val configListener = object : ConfigManager.Callback {
        override fun onDone() {
            bindNav()
        }
    }

    override val isTabVideo: Boolean
        get() = ::switcher.isInitialized && switcher.getCurrentTag() == "video_ks"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomNav = findViewById(R.id.bottom_nav)
        switcher = TabSwitcher(
            supportFragmentManager, bottomNav, findViewById<ViewGroup>(R.id.fl_content),
            // the config's tab jumps and the pages that show them
            TabSwitcher.FragmentTab("coin", TabAccountNewFragment::class.java),
            TabSwitcher.FragmentTab("video_ks", TabVideoFragment::class.java),
            TabSwitcher.FragmentTab("home", UpLayerTabHomeFragment::class.java),
            TabSwitcher.FragmentTab("luck", TabLuckFragment::class.java),
        )
        switcher.addListener(object : TabSwitcher.TabChangeListener {
            override fun onTabChanged(oldTag: String?, currentTag: String, duration: Long) {
                bottomNav.updateSelection(oldTag, currentTag)
                // the watch-timer badge shows over the video tab only
                if (currentTag == "video_ks") TimerCountView.show() else TimerCountView.hide()
            }

            override fun onLightTabTheme(lightTabTheme: Boolean?) {}

            override fun onLightStatusBar(lightTheme: Boolean) {}
        })
        bindNav()
        ConfigManager.listener = configListener
        openPage(intent)
    }

    /** The deep link `AppSettings.urlBuilder` builds (`...app/main?page=<tab>`) opens that tab. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openPage(intent)
    }

    private fun openPage(intent: Intent?) {
        val page = intent?.data?.getQueryParameter("page") ?: return
        if (bottomNav.hasTab(page)) {
            switcher.selectTab(page)
        }
    }


    private fun bindNav() {
        bottomNav.bindConfig(ConfigManager.getConfig()) { switcher.selectTab(it) }
        val current = switcher.getCurrentTag()
        (if (current != null && bottomNav.hasTab(current)) current else bottomNav.getDefaultTab())
            ?.let { switcher.selectTab(it) }
    }

    /** Back that the tabs do not take asks whether to leave: exit closes the app, cancel stays. */
    override fun onBackPressed() {
        if (!switcher.handleBackPress()) {
            ExitAppDialog("确定要退出吗", "再看一个视频就能领金币", "退出", "继续赚钱",
                { finish() }, {}).show(supportFragmentManager)
        }
    }

    override fun onDestroy() {
        if (ConfigManager.listener === configListener) {
            ConfigManager.listener = null
        }
        super.onDestroy()
    }
}
