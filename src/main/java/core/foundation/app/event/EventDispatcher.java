package core.foundation.app.event;

import org.greenrobot.eventbus.EventBus;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }
}
