package app.ads.core.video.tt.content

import app.coin.config.UiDispatcher
import app.coin.exec.LoadCallback
import app.coin.request.RequestError
import app.news.NewsProviderHolder
import app.news.tt.TTContentsPresenter
import app.signin.ApiRequest2
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener

/**
 * The content SDK's draw videos of one content id for a video tab page. The videos' play events
 * go to the same handling as the news feed's (TTContentsPresenter), so watching them runs the
 * floating watch timer.
 */
class TTContentPresenter : TTContentsPresenter() {

    fun loadContent(idCode: String) {
        val callback = object : LoadCallback() {
            override fun onError(error: RequestError) {
                super.onError(error)
                getListener()?.onGetFailed()
            }
        }
        request(false, callback) {
            val adCodeIds = ApiRequest2.get().path("/news/t_config")
                .type(TTContentsPresenter.TTAdPar::class.java).request(false, false)
            val news = buildNewsParams(adCodeIds)
            val events = news.mListener
            val params = DPWidgetDrawParams.obtain()
                .adCodeId(idCode)
                .adListener(news.mAdListener)
                .listener(object : IDPDrawListener {
                    override fun onDPVideoPlay(map: MutableMap<String, Any>?) {
                        events?.onDPVideoPlay(map)
                    }

                    override fun onDPVideoPause(map: MutableMap<String, Any>?) {
                        events?.onDPVideoPause(map)
                    }

                    override fun onDPVideoContinue(map: MutableMap<String, Any>?) {
                        events?.onDPVideoContinue(map)
                    }

                    override fun onDPVideoCompletion(map: MutableMap<String, Any>?) {
                        events?.onDPVideoCompletion(map)
                    }

                    override fun onDPVideoOver(map: MutableMap<String, Any>?) {
                        events?.onDPVideoOver(map)
                    }
                })
            val widget = NewsProviderHolder.widgetFactory().createDraw(params)
            UiDispatcher.post {
                getListener()?.onGet(widget.fragment)
            }
        }
    }
}
