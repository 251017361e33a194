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
class NewsDetailHelper(private val activity: Activity) : ExecLifecycle, PlaybackListener {

    private var reading = false

    override fun running(): Boolean = reading

    override fun onCreate(bundle: Bundle?) {
    }

    override fun onStart() {
    }

    override fun onResume() {
        if (LoginManager.isCoinEnabled()) {
            reading = true
            TimerCountView.addListener(this)
        }
    }

    override fun onPause() {
        if (LoginManager.isCoinEnabled()) {
            reading = false
            TimerCountView.removeListener(this)
        }
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
