/*
 * Entry point for native loads: each loadNative call wraps its placement, sizes and unit id in a
 * new NativeFactory and passes it with the callback to BaseAdLoader.load.
 */
package app.ads.mediation;

import com.privitro.sdk.DoAdCreateListenerAdapter;
import com.privitro.sdk.IDoNativeAd;

import ad.nativeview.NativeAdSource;

public class NativeLoader extends BaseAdLoader<NativeAdSource, NativeAdSource.NativeHolder, IDoNativeAd> {
    public NativeLoader() {
        super(0);
    }

    /**
     * This method takes unitId after the sizes, while NativeFactory takes it second; the call
     * below reorders the arguments.
     */
    public void loadNative(String placement, int minHeight, int minWidth, int width, int height, String unitId, DoAdCreateListenerAdapter<IDoNativeAd> callback) {
        this.load(placement, unitId, callback, new NativeFactory(this, placement, unitId, minHeight, minWidth, width, height));
    }
}
