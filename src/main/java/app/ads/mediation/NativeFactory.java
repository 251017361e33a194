/*
 * Supplies the native-ad steps to BaseAdLoader. It looks up a NativeAdSource in AdCaches by
 * placement and builds a NativeHolder whose NativeCallback relays the source's five events to the
 * loader's AdEventListener. It starts loading with requestLoad and wraps the source and holder in
 * a NativeAd. NativeInfo reads the sizes and unit id stored here back when the holder is built.
 */
package app.ads.mediation;

import com.privitro.sdk.IDoNativeAd;

import ad.nativeview.AdCaches;
import ad.nativeview.NativeAdSource;
import ad.nativeview.NativeCallback;

public class NativeFactory implements BaseAdLoader.AdFactory<NativeAdSource, NativeAdSource.NativeHolder, IDoNativeAd> {
    public final String placement;
    public final String unitId;
    public final int minHeight;
    public final int minWidth;
    public final int width;
    public final int height;

    /**
     * The constructor takes minHeight before minWidth, then width and height; all four are plain
     * ints, so swapped arguments compile without complaint.
     */
    public NativeFactory(NativeLoader nativeLoader, String placement, String unitId, int minHeight, int minWidth, int width, int height) {
        this.placement = placement;
        this.unitId = unitId;
        this.minHeight = minHeight;
        this.minWidth = minWidth;
        this.width = width;
        this.height = height;
    }

    @Override
    public int startLoad(NativeAdSource source, NativeAdSource.NativeHolder holder) {
        // Unlike the interstitial and reward paths, native ads are fetched with requestLoad, which
        // needs no activity.
        return source.requestLoad();
    }

    @Override
    public NativeAdSource obtainSource() {
        return AdCaches.getAdCache(this.placement);
    }

    @Override
    public NativeAdSource.NativeHolder createHolder(NativeAdSource source, AdEventListener<IDoNativeAd> callBack) {
        NativeCallback callback = new NativeCallback() {
            @Override
            public void onAdFailed() {
                // Source failures carry no code, so a fixed -1 and null are reported.
                callBack.onAdFailed(-1, null);
            }

            @Override
            public void onAdClicked() {
                callBack.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                callBack.onAdClosed();
            }

            @Override
            public void onAdImpressed() {
                // No impression detail is available from the source, so null is passed.
                callBack.onAdImpressedDetail(null);
            }

            @Override
            public void onAdPrepared() {
                callBack.onAdPrepared();
            }
        };
        NativeAdSource.NativeHolder holder = new NativeAdSource.NativeHolder.NativeHolderBuilder(callback, new NativeInfo(this)).build();
        // The holder is registered as the source's current ad before it is returned.
        source.setCurrentAd(holder);
        return holder;
    }

    @Override
    public IDoNativeAd createAd(NativeAdSource source, NativeAdSource.NativeHolder holder) {
        // The NativeAd keeps this factory so its debug log can print placement and unit id.
        return new NativeAd(this, source, holder);
    }
}
