package ad.core;

/** Tells the task page how a monitored task (a tb618 order) ended. */
public interface TaskCallback {
    void onSuccess(String msg);

    void onFail(String msg);
}
