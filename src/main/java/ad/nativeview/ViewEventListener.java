/*
 * Callbacks for a view being attached or detached, each handing over an AdCallback.
 */
package ad.nativeview;

public interface ViewEventListener {
    void onViewAttached(AdCallback callback);

    void onViewDetached(AdCallback callback);
}
