/*
 * Relays splash source events to the loader's AdEventListener and records click and close state on
 * the SplashFactory. On the first close without a click, it may show the same source again; the
 * close is then withheld from the listener until the next close.
 */
package app.ads.mediation;

import ad.splash.SplashAdCallback;
import ad.splash.SplashAdSource;

public class SplashCallback implements SplashAdCallback {
    public final SplashFactory factory;
    public final AdEventListener listener;
    public final SplashAdSource source;

    public SplashCallback(SplashFactory factory, AdEventListener adEventListener, SplashAdSource adSource) {
        this.factory = factory;
        this.listener = adEventListener;
        this.source = adSource;
    }

    @Override
    public void onAdFailed() {
        AdEventListener adEventListener = this.listener;
        adEventListener.onAdFailed(-1, null);
    }

    @Override
    public void onAdClicked() {
        this.listener.onAdClicked();
        // Marks the factory as clicked, so a later close will not trigger a repeat showing.
        SplashFactory.setClicked(factory, true);
    }

    @Override
    public void onAdClosed() {
        // The close count starts at 0, so the first close reads 1 after this increment.
        SplashFactory.incrementCount(factory);
        // 第一次关闭且未点击时，按概率再展示一次
        if (SplashFactory.getCount(factory) == 1 && !SplashFactory.isClicked(factory) && SplashLoader.shouldShow(factory.loader)) {
            SplashAdSource adSource = source;
            if (adSource.showAd(factory.activity, factory.group)) {
                return;
            }
        }
        this.listener.onAdClosed();
    }

    @Override
    public void onAdImpressed() {
        this.listener.onAdImpressedDetail(null);
    }

    @Override
    public void onAdPrepared() {
        this.listener.onAdPrepared();
    }
}
