package app.ads.video

/**
 * The video tab as its presenter ([AdResult]) sees it: it gets the tabs, or hears that loading
 * them failed.
 */
interface AppConfig {
    fun onGet(data: List<VideoTab>)

    fun onGetFail()
}
