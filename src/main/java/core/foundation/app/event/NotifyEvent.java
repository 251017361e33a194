package core.foundation.app.event;

/**
 * A bus event carrying only its type.
 */
public class NotifyEvent {
    public final int type;

    public NotifyEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
