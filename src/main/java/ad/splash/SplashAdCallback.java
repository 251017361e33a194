package ad.splash;

/**
 * Events of one splash load: a source prepared, none could, shown, clicked, closed.
 */
public interface SplashAdCallback {
    void onAdPrepared();

    void onAdFailed();

    void onAdImpressed();

    void onAdClicked();

    void onAdClosed();
}
