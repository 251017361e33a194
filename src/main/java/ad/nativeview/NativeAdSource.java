package ad.nativeview;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.utils.AdUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import ad.config.model.AdConfig;
import app.ads.util.ListUtils;

/**
 * The native/banner waterfall of one placement: its sources are tried layer by layer (by weight
 * within a layer) through an AdLoader; one that fails or times out gives way to the next. The
 * loaded ad is kept until shown. Of AbstractAd's events, shown is the impression, exposed the
 * click and loaded the end (the ad removes its view and is destroyed).
 */
public class NativeAdSource implements AdCallback, AdInstanceListener {
    @Nullable
    public NativeHolder currentAd;
    @Nullable
    public AdInstance preparedAd;
    @Nullable
    public AdLoader loader;
    public final List<AdConfig> queue = new ArrayList<>();

    public static class NativeHolder {
        public final NativeCallback callback;
        public final AdSizeInfo info;
        @Nullable
        public NativeAdSource source;

        NativeHolder(NativeCallback callback, AdSizeInfo info) {
            this.callback = callback;
            this.info = info;
        }

        public void destroyAd() {
            NativeAdSource s = source;
            if (s == null || s.currentAd != this) return;
            s.loader = null;
            s.queue.clear();
            if (s.preparedAd != null) {
                s.preparedAd.destroy();
                s.preparedAd = null;
            }
        }

        public static class NativeHolderBuilder {
            public final NativeHolder holder;

            public NativeHolderBuilder(NativeCallback callback, AdSizeInfo info) {
                holder = new NativeHolder(callback, info);
            }

            public NativeHolder build() {
                return holder;
            }
        }
    }

    public void setCurrentAd(NativeHolder holder) {
        if (currentAd != null && currentAd != holder) currentAd.destroyAd();
        currentAd = holder;
        holder.source = this;
    }

    /**
     * @return 0 when loading started; 1 ads are off, 2 no source, 3 no request
     */
    public int requestLoad() {
        if (!AdUtils.isAdAllowed()) return 1;
        if (currentAd == null) return 3;
        queue.clear();
        queue.addAll(waterfall(currentAd.info.getSources(), currentAd.info.getPlacement()));
        if (queue.isEmpty()) return 2;
        preparedAd = null;
        loadNext();
        return 0;
    }

    /** The sources in waterfall order: layer by layer, by weight within a layer. */
    public static List<AdConfig> waterfall(List<AdConfig> sources, String placement) {
        List<AdConfig> order = new ArrayList<>();
        if (ListUtils.isEmpty(sources)) return order;
        Set<String> tags = new HashSet<>();
        TreeSet<Integer> layers = new TreeSet<>();
        for (AdConfig source : sources) {
            if (source.getAdSource() != null) tags.add(source.getAdSource());
            layers.add(source.getLayer());
        }
        for (int layer : layers) {
            List<AdConfig> left = AdUtils.filterAds(sources, layer, placement, tags);
            while (!ListUtils.isEmpty(left)) {
                AdConfig picked = AdUtils.pickWeighted(left);
                order.add(picked);
                left.remove(picked);
            }
        }
        return order;
    }

    public final void loadNext() {
        NativeHolder holder = currentAd;
        if (holder == null) return;
        if (queue.isEmpty()) {
            loader = null;
            holder.callback.onAdFailed();
            return;
        }
        AdConfig config = queue.remove(0);
        loader = new AdLoader(this, holder.info, 0);
        try {
            loader.requestAd(config);
        } catch (IllegalArgumentException e) {
            // A load type no loader serves.
            loadNext();
        }
    }

    final boolean isCurrent(int loaderId) {
        return loader != null && loader.hashCode() == loaderId;
    }

    @Override
    public void onAdLoaded(int loaderId, @NonNull AdInstance ad, boolean isReload, boolean cached, boolean timedOut) {
        if (!isCurrent(loaderId) || timedOut || currentAd == null) {
            ad.destroy();
            return;
        }
        loader = null;
        preparedAd = ad;
        currentAd.callback.onAdPrepared();
    }

    @Override
    public void onAdFailed(int loaderId, @NonNull AdError2 error, boolean isReload, boolean timedOut) {
        if (isCurrent(loaderId) && !timedOut) loadNext();
    }

    @Override
    public void onTimeout(int loaderId, boolean isReload) {
        if (isCurrent(loaderId)) loadNext();
    }

    /**
     * Shows the loaded ad in the group; false when there is none or it can no longer show.
     */
    public boolean showAd(Activity activity, @NonNull ViewGroup group) {
        AdInstance ad = preparedAd;
        if (ad == null || !ad.isPrepared()) return false;
        return ad.show2(activity, group);
    }

    @Override
    public void onAdShown(@NonNull AdInstance ad) {
        if (currentAd != null) currentAd.callback.onAdImpressed();
    }

    @Override
    public void onAdExposed(@NonNull AdInstance ad) {
        if (currentAd != null) currentAd.callback.onAdClicked();
    }

    @Override
    public void onAdLoaded(@NonNull AdInstance ad) {
        if (ad == preparedAd) preparedAd = null;
        if (currentAd != null) currentAd.callback.onAdClosed();
    }

    @Override
    public void onAdError(@NonNull AdInstance ad) {
        if (currentAd != null) currentAd.callback.onAdFailed();
    }

    @Override
    public void onAdExpired(@NonNull AdInstance ad) {
    }
}
