package app.stats;

import java.util.Collections;

import app.analytics.impl.Analytics;

/**
 * Plain named events for the analytics: an event alone, or with one detail text.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String event) {
        Analytics.getInstance().recordEvent(event, Collections.<String, Object>emptyMap());
    }

    public static void logDetail(String event, String detail) {
        Analytics.getInstance().recordEvent(event, Collections.<String, Object>singletonMap("detail", detail));
    }
}
