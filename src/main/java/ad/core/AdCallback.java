package ad.core;

/**
 * The answer of one SDK request: onSuccess with the body, onFailure with the reason. onError is the
 * same failure as the init caller names it; by default a failure reaches it.
 */
public interface AdCallback {
    void onSuccess(String content);

    default void onFailure(String msg) {
        onError(msg);
    }

    default void onError(String msg) {
    }
}
