package ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.privitro.utils.AdUtils;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import ad.config.model.AdConfig;
import ad.nativeview.NativeAdSource;
import app.ads.splash.SplashAdInfo;

/**
 * The splash waterfall: the placement's sources are tried layer by layer (by weight within a
 * layer); a source that fails or does not answer within SOURCE_TIMEOUT_MILLIS gives way to the
 * next. The first loaded ad is kept until shown. Load types: tt_sp (Pangle), tx_sp (GDT), ks_sp
 * (Kuaishou native drawn as a splash).
 */
public class SplashAdSource {
    public static final long SOURCE_TIMEOUT_MILLIS = 3000L;

    @Nullable
    public SplashHolder currentAd;
    @Nullable
    public AppConfig2 preparedAd;
    public Activity activity;
    public TextView skipView;
    public final List<AdConfig> queue = new ArrayList<>();
    /** Names the attempt in flight; answers of an older attempt are dropped. */
    public int attempt;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static class SplashHolder {
        public final SplashAdCallback callback;
        public final SplashAdInfo info;
        @Nullable
        public SplashAdSource source;

        SplashHolder(SplashAdCallback callback, SplashAdInfo info) {
            this.callback = callback;
            this.info = info;
        }

        public void destroyAd() {
            SplashAdSource s = source;
            if (s == null || s.currentAd != this) return;
            s.attempt++;
            s.queue.clear();
            if (s.preparedAd != null) {
                s.preparedAd.destroy();
                s.preparedAd = null;
            }
        }

        public static class SplashHolderBuilder {
            public final SplashHolder holder;

            public SplashHolderBuilder(SplashAdCallback callback, SplashAdInfo info) {
                holder = new SplashHolder(callback, info);
            }

            public SplashHolder build() {
                return holder;
            }
        }
    }

    public void setCurrentAd(SplashHolder holder) {
        if (currentAd != null && currentAd != holder) currentAd.destroyAd();
        currentAd = holder;
        holder.source = this;
    }

    /**
     * @return 0 when loading started; 1 ads are off, 2 no source, 3 no request
     */
    public int requestLoad(Activity activity, TextView skipView, ViewGroup group) {
        if (!AdUtils.isAdAllowed()) return 1;
        if (currentAd == null) return 3;
        queue.clear();
        queue.addAll(NativeAdSource.waterfall(currentAd.info.getSources(), currentAd.info.getPlacement()));
        if (queue.isEmpty()) return 2;
        this.activity = activity;
        this.skipView = skipView;
        preparedAd = null;
        loadNext();
        return 0;
    }

    public final void loadNext() {
        final int id = ++attempt;
        SplashHolder holder = currentAd;
        if (holder == null) return;
        if (queue.isEmpty()) {
            holder.callback.onAdFailed();
            return;
        }
        AdConfig config = queue.remove(0);
        if (!start(id, holder.info.getPlacement(), config)) {
            loadNext();
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id == attempt) loadNext();
            }
        }, SOURCE_TIMEOUT_MILLIS);
    }

    final void loaded(int id, AppConfig2 ad) {
        if (id != attempt || currentAd == null) {
            ad.destroy();
            return;
        }
        attempt++;
        preparedAd = ad;
        ad.listener = currentAd.callback;
        currentAd.callback.onAdPrepared();
    }

    final void failed(int id) {
        if (id == attempt) loadNext();
    }

    final boolean start(final int id, String placement, final AdConfig config) {
        String type = config.getAdType();
        if ("tt_sp".equals(type)) {
            AdSlot slot = new AdSlot.Builder().setCodeId(config.getAdId()).setImageAcceptedSize(1080, 1920).build();
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            final String position = placement;
            adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    failed(id);
                }

                @Override
                public void onTimeout() {
                    failed(id);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    final CsjSplashAd ad = new CsjSplashAd(position, config, ttSplashAd);
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            ad.notifyClicked();
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            ad.notifyExposed();
                        }

                        @Override
                        public void onAdSkip() {
                            ad.notifyClosed();
                        }

                        @Override
                        public void onAdTimeOver() {
                            ad.notifyClosed();
                        }
                    });
                    loaded(id, ad);
                }
            }, (int) SOURCE_TIMEOUT_MILLIS);
            return true;
        }
        if ("tx_sp".equals(type)) {
            final GdtSplashAd[] ref = new GdtSplashAd[1];
            ref[0] = new GdtSplashAd(activity, placement, config, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    ref[0].notifyClosed();
                }

                @Override
                public void onNoAD(AdError error) {
                    // A failed show after show returned true ends the ad, so the splash moves on.
                    if (ref[0].shown) ref[0].notifyClosed(); else failed(id);
                }

                @Override
                public void onADPresent() {
                }

                @Override
                public void onADClicked() {
                    ref[0].notifyClicked();
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                }

                @Override
                public void onADExposure() {
                    ref[0].notifyExposed();
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    loaded(id, ref[0]);
                }
            });
            ref[0].fetch();
            return true;
        }
        if ("ks_sp".equals(type)) {
            KsScene scene;
            try {
                scene = new KsScene.Builder(Long.parseLong(config.getAdId())).adNum(1).build();
            } catch (NumberFormatException e) {
                return false;
            }
            final String position = placement;
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    failed(id);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        failed(id);
                        return;
                    }
                    loaded(id, new KsNativeSplash(position, config, ads.get(0)));
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Shows the loaded ad in the group; false when there is none or it can no longer show.
     */
    public boolean showAd(Activity activity, @NonNull ViewGroup group) {
        AppConfig2 ad = preparedAd;
        if (ad == null || !ad.isAvailable()) return false;
        return ad.show(activity, skipView, group);
    }
}
