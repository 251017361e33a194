package ad.nativeview;

/**
 * Events of one native load: a source prepared, none could, shown, clicked, closed.
 */
public interface NativeCallback {
    void onAdPrepared();

    void onAdFailed();

    void onAdImpressed();

    void onAdClicked();

    void onAdClosed();
}
