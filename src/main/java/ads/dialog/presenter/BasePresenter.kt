package ads.dialog.presenter

import app.coin.base.presenter.AdLoadResult
import app.coin.config.UiDispatcher
import app.coin.utils.ToastUtil
import app.signin.ApiRequest2
import ad.util.Logger
import app.ads.LoginManager
import com.privitro.sdk.IDoNativeAd
import com.privitro.sdk.IDoRewardAd

/**
 * The scene dialogs' presenters: the scene's reward (`/scene/reward`, by event id) and its
 * doubling (`/coin/reward`), paid by the coin server and handed to the [AdLoadListener].
 */
abstract class BasePresenter : app.coin.exec.BasePresenter<AdLoadListener>() {

    class SceneReward(val amount: Int = 0, val times: Int = 0)

    /**
     * [code] 3: the native ad is there; 4: it failed. Either way the scene's reward is asked for,
     * and a refusal of the server closes the scene with its message.
     */
    fun callBack(code: Int, eventId: String, ad: IDoNativeAd?) {
        Logger.log("cherry", "scene $eventId ad code $code")
        launch {
            try {
                LoginManager.prepare()
                val ret = ApiRequest2.create().path("/scene/reward").param("event_id", eventId)
                    .parse(SceneReward::class.java).execute(true, false)
                UiDispatcher.post { listener?.onLoadNativeAdSuc(AdLoadResult(ret.amount, ret.times), ad) }
            } catch (e: Exception) {
                UiDispatcher.post {
                    ToastUtil.show(e.message ?: "")
                    listener?.onDoFinish()
                }
            }
        }
    }

    /** Pays the scene's doubling after its video ([ad]); [taskId] names a finished task's scene. */
    fun preLoadRewardAd(eventId: String, ad: IDoRewardAd?, taskId: String) {
        launch(forceExec = true) {
            try {
                LoginManager.prepare()
                val ret = ApiRequest2.create().path("/coin/reward").param("event_id", eventId)
                    .param("task_id", taskId)
                    .parse(SceneReward::class.java).execute(true, false)
                UiDispatcher.post { listener?.onRewardAdRewardSuc(AdLoadResult(ret.amount, ret.times), ad) }
            } catch (e: Exception) {
                UiDispatcher.post {
                    ToastUtil.show(e.message ?: "")
                    listener?.onDoFinish()
                }
            }
        }
    }
}
