package app.news.tt.detail

import android.app.Activity
import android.os.Bundle
import app.ads.LoginManager
import app.coin.exec.ExecLifecycle
import app.coin.video.floating.PlaybackListener
import app.coin.video.floating.TimerCountView

/**
 * Follows one Toutiao news detail screen: while it is in front and coins are on, reading it counts
 * for the video timer that AppInitializer shows on it.
 */
class NewsDetailHelper(activity: Activity) : ExecLifecycle, PlaybackListener {

    /** Registered only while the screen is in front, so it always counts as running. */
    override fun running(): Boolean = true

    override fun onCreate(bundle: Bundle?) {
    }

    override fun onStart() {
    }

    override fun onResume() {
        if (LoginManager.isCoinEnabled()) {
            TimerCountView.addListener(this)
        }
    }

    override fun onPause() {
        if (LoginManager.isCoinEnabled()) {
            TimerCountView.removeListener(this)
        }
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
