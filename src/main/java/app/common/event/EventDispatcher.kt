package app.common.event

import org.greenrobot.eventbus.EventBus

/** Posts the app's events on its event bus (greenrobot's default bus). */
object EventDispatcher {
    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
