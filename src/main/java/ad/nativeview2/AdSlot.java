package ad.nativeview2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.utils.AdUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.nativeview.AdError2;
import app.ads.util.ListUtils;

/**
 * One layer of a placement's waterfall (type 0, 1, 2 = layer). load() picks a source of its layer
 * by weight and requests it through an AdLoader; the slot then holds the ad (103) or has failed
 * or timed out (104), and tells the controller. Events of the shown ad go to the holder's
 * listener. States as AdLoader: 101 idle, 102 loading, 103 prepared, 104 failed.
 */
public class AdSlot implements AdManager, AdEventListener {
    public final AdSlotListener slotListener;
    public final int type;
    public MediationController.AdHolder holder;
    public int state = 101;
    @Nullable
    public AdResult ad;
    @Nullable
    public AdLoader loader;

    public AdSlot(AdSlotListener slotListener, MediationController.AdHolder holder, int type) {
        this.slotListener = slotListener;
        this.holder = holder;
        this.type = type;
    }

    public void init(MediationController.AdHolder holder) {
        this.holder = holder;
    }

    @Nullable
    public AdResult getAd() {
        return ad;
    }

    public int getState() {
        return state;
    }

    /**
     * @return true when the slot holds a prepared ad or a request was started
     */
    public boolean load(@Nullable Activity activity) {
        if (state == 102) return true;
        if (state == 103 && ad != null && ad.isPrepared()) {
            slotListener.onSlotChanged(this);
            return true;
        }
        ad = null;
        AdConfig config = holder.config;
        List<ad.config.model.AdConfig> sources = config.getSources();
        if (ListUtils.isEmpty(sources)) {
            state = 104;
            return false;
        }
        Set<String> sourceTags = new HashSet<>();
        for (ad.config.model.AdConfig source : sources) {
            if (source.getAdSource() != null) sourceTags.add(source.getAdSource());
        }
        List<ad.config.model.AdConfig> layer = AdUtils.filterAds(sources, type, config.getAppId(), sourceTags);
        if (ListUtils.isEmpty(layer)) {
            state = 104;
            return false;
        }
        int width = 0;
        int height = 0;
        if (config instanceof app.ads.nativeview2.AdConfig) {
            width = ((app.ads.nativeview2.AdConfig) config).getWidth();
            height = ((app.ads.nativeview2.AdConfig) config).getHeight();
        }
        loader = new AdLoader(this, new AdContext(config.getAppId(), config.getPlacementId(), config.getPosId(), width, height), type);
        // Loading before the request, so a failure the loader reports at once is taken.
        state = 102;
        boolean started = loader.loadAd(activity, AdUtils.pickWeighted(layer));
        if (!started) state = 104;
        return started;
    }

    public final boolean isCurrent(int loaderId) {
        return loader != null && loader.hashCode() == loaderId;
    }

    @Override
    public void onAdLoaded(int loaderId, @NonNull AdResult result, boolean mainThread, boolean cached, boolean timedOut) {
        if (!isCurrent(loaderId) || state != 102) {
            // Too late (timed out) or from an earlier request.
            result.destroy();
            return;
        }
        state = 103;
        ad = result;
        result.addListener(this);
        slotListener.onSlotChanged(this);
    }

    @Override
    public void onAdFailed(int loaderId, @NonNull AdError2 error, boolean mainThread, boolean timedOut) {
        if (!isCurrent(loaderId) || state != 102) return;
        state = 104;
        slotListener.onSlotUpdated(this);
    }

    @Override
    public void onLoadTimeout(int loaderId, boolean mainThread) {
        onAdFailed(loaderId, AdError2.loadTimeout, mainThread, true);
    }

    @Nullable
    final Map<String, Object> details(@NonNull AdResult result) {
        AdConfig config = holder.config;
        return AdUtils.buildAdParams(result, config.getPlacementId(), config.getPosId());
    }

    @Override
    public void onAdImpressed(@NonNull AdResult result) {
        // The controller records the impression when it attaches the ad.
    }

    @Override
    public void onAdClicked(@NonNull AdResult result) {
        AdListener listener = holder.listener;
        if (listener == null) return;
        listener.onAdClicked();
        if (listener instanceof RewardCallback) ((RewardCallback) listener).onAdClicked(details(result));
    }

    @Override
    public void onAdRewarded(@NonNull AdResult result) {
        AdListener listener = holder.listener;
        if (listener == null) return;
        listener.onAdRewarded();
        if (listener instanceof RewardCallback) ((RewardCallback) listener).onAdRewarded(details(result));
    }

    @Override
    public void onAdClosed(@NonNull AdResult result) {
        if (result == ad) {
            ad = null;
            state = 101;
        }
        if (holder.listener != null) holder.listener.onAdClosed();
    }

    @Override
    public void onAdInvalidated(@NonNull AdResult result) {
        if (result == ad) {
            ad = null;
            state = 101;
        }
    }

    @Override
    public void onAdFailed(@NonNull AdResult result) {
        if (holder.listener != null) holder.listener.onAdFailed();
    }
}
