package sdk.ui.core.base;

/** What the task page tells its host about a back press: stay (onCancel) or close (onFinish). */
public interface AdResult {
    void onCancel();

    void onFinish();
}
