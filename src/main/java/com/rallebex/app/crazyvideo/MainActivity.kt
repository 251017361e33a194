package com.rallebex.app.crazyvideo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads.VideoTabHost

/**
 * The main screen: the tab container above the bottom navigation.
 */
class MainActivity : AppCompatActivity(), VideoTabHost {
    override val isTabVideo: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
