/*
 * Row view that picks one of two layouts once, at construction. Instances randomly get an
 * ad-container layout for the configured percentage and a plain layout with a download button
 * otherwise. An analytics event records which variant was shown. bind fills in the amount, and
 * then either hands the ad to the container or routes the button click to the callback.
 */
package app.coin.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.lanrenor.lib_coin.R
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.core.ui.ADContainer
import app.analytics.impl.Analytics
import app.coin.config.ConfigManager
import ad.util.Logger

class ShanhuItemView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr){

    private val inflater = LayoutInflater.from(context)

    private var adContainer: ADContainer? = null
    private var showAd = false

    init {
        // the ad container is shown for the configured percentage of views
        if (ConfigManager.getConfig().expand?.randomShowAdContainer != null) {
            // randomValue lies in 0..99, so a setting of 30 shows the container for values 0–29. A
            // setting of 0 never shows it, and 100 or more always does. With no setting, showAd
            // stays false.
            var randomValue = (Math.random() * 100).toInt()
            Logger.debug("cherry", "randomValue ${randomValue}")
            showAd = randomValue < (ConfigManager.getConfig().expand?.randomShowAdContainer?:0)
        }
        if (showAd) {
            inflater.inflate(R.layout.coin__account_shanhu_adcontainer_item_layout, this)
            adContainer = findViewById(R.id.ad_container)
            Analytics.getInstance().recordEvent("analytics_shan_hu", "name" to "show_shanhu_adcontainer_out")
        } else {
            inflater.inflate(R.layout.coin__account_shanhu_item_layout, this)
            Analytics.getInstance().recordEvent("analytics_shan_hu", "name" to "show_shanhu_adcontainer_inside")
        }
    }

    fun bind(coralAD: CoralAD, amount: Int, showDialog: () -> Unit) {
        findViewById<TextView>(R.id.des).text = "+${amount}"
        // showAd is fixed at construction, so this branch matches the inflated layout;
        // download_btn is looked up only in the plain one.
        if (showAd) {
            adContainer?.setAdModel(coralAD)
        } else {
            findViewById<TextView>(R.id.download_btn).setOnClickListener { showDialog() }
        }
    }
}
