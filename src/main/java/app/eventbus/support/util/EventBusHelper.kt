package app.eventbus.support.util

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus (greenrobot's default bus): register a subscriber once, unregister it, post.
 */
object EventBusHelper {
    @JvmStatic
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }
}
