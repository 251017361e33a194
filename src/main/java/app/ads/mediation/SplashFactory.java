/*
 * Supplies the splash steps to BaseAdLoader and holds the state of one splash attempt. That state
 * is the activity, container and text view used to load and show, whether this is the process's
 * first splash, and the click and close values that SplashCallback updates. Unlike the native and
 * interstitial factories, its source is the SplashAdSource from SplashLoader.getInstance rather
 * than a per-placement lookup.
 */
package app.ads.mediation;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privitro.sdk.IDoSplashAd;

import ad.splash.SplashAdSource;

public class SplashFactory implements BaseAdLoader.AdFactory<SplashAdSource, SplashAdSource.SplashHolder, IDoSplashAd> {
    /**
     * Set by SplashCallback when the ad is clicked and never cleared within this factory.
     */
    public boolean clicked;
    public final SplashLoader loader;
    public final Activity activity;
    public final ViewGroup group;
    public final boolean firstShow;
    public final String placement;
    public final TextView view;
    /**
     * Counts closes seen by SplashCallback; loadSplash creates a new factory per load, so each
     * load starts at 0.
     */
    public int closeCount;

    public SplashFactory(SplashLoader loader, Activity activity, ViewGroup viewGroup, boolean firstShow, String placement, TextView view) {
        this.loader = loader;
        this.activity = activity;
        this.group = viewGroup;
        this.firstShow = firstShow;
        this.placement = placement;
        this.view = view;
        closeCount = 0;
    }

    public static int getCount(SplashFactory factory) {
        return factory.closeCount;
    }

    public static int incrementCount(SplashFactory factory) {
        // Returns the count from before the increment.
        return factory.closeCount++;
    }

    public static boolean isClicked(SplashFactory factory) {
        return factory.clicked;
    }

    public static boolean setClicked(SplashFactory factory ,boolean clicked) {
        factory.clicked = clicked;
        // Returns the value it was given.
        return clicked;
    }

    @Override
    public int startLoad(SplashAdSource source, SplashAdSource.SplashHolder holder) {
        // Loading needs the activity, text view and container stored at construction.
        return source.requestLoad(this.activity, this.view, this.group);
    }

    @Override
    public SplashAdSource obtainSource() {
        return SplashLoader.getInstance();
    }

    @Override
    public SplashAdSource.SplashHolder createHolder(SplashAdSource source, AdEventListener<IDoSplashAd> callBack) {
        SplashAdSource.SplashHolder holder = new SplashAdSource.SplashHolder.SplashHolderBuilder(new SplashCallback(this, callBack, source), new SplashInfo(this)).build();
        source.setCurrentAd(holder);
        return holder;
    }

    @Override
    public IDoSplashAd createAd(final SplashAdSource source, final SplashAdSource.SplashHolder holder) {
        return new IDoSplashAd() {
            @Override
            public boolean show(Activity activity, ViewGroup group, TextView view) {
                // Shows through the source with the activity and container passed to this call.
                return source.showAd(activity, group);
            }

            @Override
            public void onDestroy() {
                holder.destroyAd();
            }

            @Override
            public Integer getPrice() {
                // Splash ads report no price.
                return null;
            }
        };
    }
}
