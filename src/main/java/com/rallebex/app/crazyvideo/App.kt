package com.rallebex.app.crazyvideo

import android.app.Application
import com.rallebex.lib.app_proxy.app.AppProxy

/**
 * The application: makes itself reachable through AppProxy before anything else runs.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppProxy.init(this)
    }
}
