package app.eventbus.support.util

import org.greenrobot.eventbus.EventBus

/** The app's EventBus: subscribers register and unregister, events are posted. */
object EventBusHelper {
    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) = EventBus.getDefault().unregister(subscriber)

    @JvmStatic
    fun post(event: Any) = EventBus.getDefault().post(event)
}
