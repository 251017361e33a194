package core.foundation.app.event;

/**
 * A bus event: its type and one value (9876: the install source became known, value 1 organic).
 */
public class NotifyEvent {
    public final int type;
    public final int value;

    public NotifyEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }
}
