package app.ads.video

import com.lanrenor.lib_coin.video.VideoChildFragment

/**
 * One tab of the video tab: its title in the title row and the page the pager shows for it.
 */
class VideoTab(
    @JvmField val title: String,
    @JvmField val fragment: VideoChildFragment
)
