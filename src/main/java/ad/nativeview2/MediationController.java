/*
 * Runs a three-slot waterfall for one AdHolder. setCurrentAd builds and initialises the slots;
 * requestShow reports the request and calls initConfig, which checks that ads may load, loads slot
 * 0 and starts slots 1 and 2 either at once or through delayed handler messages 11 and 12. Slots
 * call back into onSlotChanged and onSlotUpdated, which compare slot states 103 and 104 so that a
 * later slot's readiness reaches the holder's listener only after earlier slots reach state 104,
 * and failure is reported once all three do. The show methods then attach the first prepared ad
 * and record its impression.
 */
package ad.nativeview2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.config.model.AdUnitConfig;
import ads.config.AdConfigCache;
import ad.nativeview.BaseAd;
import ad.policy.AdPolicy;
import ad.util.AdSdkState;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.privitro.utils.AdUtils;
import tracking.report.AdReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 依序載入三個廣告層（slot 0/1/2），並以延時訊息觸發後備層的載入。
 */
public class MediationController implements AdSlotListener {

    /**
     * Set by setCurrentAd; its listener gets the prepared and failed callbacks, and its config
     * supplies the ids used in reports.
     */
    public AdHolder currentAd;
    public AdWaterfall waterfall;
    /**
     * Set by initConfig and the show methods; the handler reads it through getActivity when a
     * delayed load fires.
     */
    public Activity activity;
    /**
     * True from requestShow until notifyAdPrepared or notifyLoadFailed clears it, or until
     * initConfig returns a non-zero code; while it is true, a load failure is also reported as a
     * show failure.
     */
    public boolean showRequested = false;

    /**
     * Bound to the main looper, so delayed loads run on the same thread as the slot callbacks.
     * Message 11 tries slot 1 only while slot 0 is not in state 103; message 12 tries slot 2 only
     * while neither slot 0 nor slot 1 is in state 103. Otherwise the message does nothing.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg == null) {
                return;
            }
            int what = msg.what;
            if (what != 11) {
                if (what == 12
                        && !checkSlotState(MediationController.this, 0, 103)
                        && !checkSlotState(MediationController.this, 1, 103)) {
                    // Because of && short-circuiting, load runs only after both state checks pass;
                    // a false return from load is passed to onSlotUpdated for slot 2, which lets
                    // the all-slots check there run.
                    if (!getWaterfall(MediationController.this)
                            .slots.get(2).load(getActivity(MediationController.this))) {
                        MediationController.this.onSlotUpdated(
                                getWaterfall(MediationController.this).slots.get(2));
                    }
                }
            } else if (!checkSlotState(MediationController.this, 0, 103)
                    && !getWaterfall(MediationController.this)
                    .slots.get(1).load(getActivity(MediationController.this))) {
                // Same handling for slot 1 when message 11 fires.
                MediationController.this.onSlotUpdated(
                        getWaterfall(MediationController.this).slots.get(1));
            }
        }
    };

    /**
     * Empty callback whose only use is as the object destroyAdSlots registers and unregisters.
     */
    public TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
        }
    };

    /**
     * Returns the first prepared ad among the three slots (slot 0 > slot 1 > slot 2).
     */
    public AdResult getPreparedAd() {
        // Goes through getSlotAd, so the result is also null before any waterfall has been built.
        if (isPreparedAt(0)) {
            return getSlotAd(0);
        }
        if (isPreparedAt(1)) {
            return getSlotAd(1);
        }
        if (isPreparedAt(2)) {
            return getSlotAd(2);
        }
        return null;
    }

    public final void notifyAdPrepared() {
        // Clearing the flag first means a later failure of another slot no longer reports a show
        // failure for this request.
        showRequested = false;
        AdListener listener = currentAd != null ? currentAd.listener : null;
        if (listener != null) {
            listener.onAdPrepared();
        }
    }

    public final void notifyLoadFailed() {
        AdListener listener = currentAd != null ? currentAd.listener : null;
        if (listener != null) {
            listener.onAdFailed();
        }
        // 若外層仍在等待 requestShow 的結果，以原因 7 上報失敗
        if (showRequested) {
            // Cleared before reporting, so each request is reported as a failure at most once.
            showRequested = false;
            AdHolder holder = getCurrentAd();
            AdConfig cfg = holder.config;
            // With no config, the app id falls back to "unknown" and the placement and position
            // ids stay null.
            String appId = cfg != null ? cfg.getAppId() : "unknown";
            String placementId = null, posId = null;
            if (cfg != null) {
                placementId = cfg.getPlacementId();
                posId = cfg.getPosId();
            }
            AdReporter.reportShowFailed(appId, 7, "", placementId, posId);
        }
    }

    /**
     * Static accessors used by the anonymous handler to read the enclosing controller's fields.
     */
    public static Activity getActivity(MediationController controller) {
        return controller.activity;
    }

    public static AdWaterfall getWaterfall(MediationController controller) {
        return controller.waterfall;
    }

    public static boolean checkSlotState(MediationController controller, int index, int expectedState) {
        return controller.isSlotInState(index, expectedState);
    }

    public final void initWaterfall(AdHolder holder) {
        // The waterfall is built only on the first call; later holders reuse the same three slots,
        // and every call re-initialises each slot with the given holder.
        if (waterfall == null) {
            AdWaterfall.WaterfallBuilder builder = new AdWaterfall.WaterfallBuilder(this, holder);
            waterfall = builder.build();
        }

        Iterator<AdSlot> iterator = waterfall.slots.iterator();
        while (iterator.hasNext()) {
            iterator.next().init(holder);
        }
    }

    public void setCurrentAd(AdHolder holder) {
        currentAd = holder;
        initWaterfall(holder);
    }

    /**
     * 校验 config 并拉起 waterfall 三層 + fallback timer。回傳 0 表示已啟動，非 0 表示失敗原因。
     */
    public final int initConfig(Activity activity) {
        System.currentTimeMillis();
        // Runs before any check, so it happens even when an error code is returned.
        destroyAdSlots();

        // Codes 1 to 4 follow the order of the checks: ads not allowed, SDK not ready, no current
        // ad, policy refusal for the app id. None of them starts a load.
        if (!AdUtils.isAdAllowed()) {
            return 1;
        }
        if (!AdSdkState.isReady()) {
            return 2;
        }
        if (currentAd == null) {
            return 3;
        }
        if (!AdPolicy.isAllowed(AdConfigCache.interstitialAdCache, currentAd.config.getAppId())) {
            return 4;
        }
        this.activity = activity;
        // Relies on the waterfall having been built by setCurrentAd when currentAd was set.
        boolean loadedSlot0 = waterfall.slots.get(0).load(this.activity);

        // The defaults of 1001 ms and 1002 ms apply when no ad unit config exists for the app id;
        // both delays count from this moment, not from each other.
        long secondSlotDelay = 1001L;
        long thirdSlotDelay = 1002L;
        AdUnitConfig adUnit = AdConfigCache.getAdUnitByName(currentAd.config.getAppId());
        if (adUnit != null) {
            secondSlotDelay = adUnit.getSecondSlotDelay();
            thirdSlotDelay = adUnit.getThirdSlotDelay();
        }

        boolean loadedSlot1;
        // Slot 1 is deferred only when its delay is positive and slot 0's load returned true, and
        // it then counts as started. Example: with the defaults and slot 0 accepted, message 11
        // fires at 1001 ms and message 12 at 1002 ms; if slot 0's load returns false, slots 1 and
        // 2 both load at once.
        if (secondSlotDelay > 0L && loadedSlot0) {
            handler.sendEmptyMessageDelayed(11, secondSlotDelay);
            loadedSlot1 = true;
        } else {
            loadedSlot1 = waterfall.slots.get(1).load(this.activity);
        }

        boolean loadedSlot2;
        // Slot 2 is deferred only when slot 0 accepted its load and slot 1 was either deferred or
        // accepted its load.
        if (thirdSlotDelay > 0L && loadedSlot0 && loadedSlot1) {
            handler.sendEmptyMessageDelayed(12, thirdSlotDelay);
            loadedSlot2 = true;
        } else {
            loadedSlot2 = waterfall.slots.get(2).load(this.activity);
        }

        // A deferral needs slot 0 to have accepted, so code 5 arises only when all three loads ran
        // at once and each returned false.
        if (!loadedSlot0 && !loadedSlot1 && !loadedSlot2) {
            return 5;
        }
        return 0;
    }

    public AdHolder getCurrentAd() {
        return currentAd;
    }

    /**
     * 上報展示請求並開始載入；回傳 initConfig 的結果碼。
     */
    public int requestShow(Activity activity) {
        // A null holder is allowed here: the request is reported with app id "unknown", and
        // initConfig then returns 3.
        AdHolder holder = getCurrentAd();
        // 標記外部正在等待這次結果，全部失敗時於 notifyLoadFailed 上報。
        showRequested = true;
        // 先上報展示請求
        AdConfig cfg = holder != null ? holder.config : null;
        String appId = cfg != null ? cfg.getAppId() : "unknown";
        String placementId = null, posId = null;
        if (cfg != null) {
            placementId = cfg.getPlacementId();
            posId = cfg.getPosId();
        }
        AdReporter.reportShowRequest(appId, placementId, posId);

        // Example: with no holder set, the failure report carries app id "unknown" and reason 3.
        int state = initConfig(activity);
        if (state != 0) {
            // 初始化階段就直接失敗，不會進入 notifyLoadFailed，立刻上報失敗原因並關閉等待標誌。
            if (showRequested) {
                showRequested = false;
                AdReporter.reportShowFailed(appId, state, "", placementId, posId);
            }
        }
        return state;
    }

    public final boolean isPreparedAt(int index) {
        // False when the waterfall is missing, the index is at or past the slot count, or the slot
        // has no ad.
        BaseAd ad = getSlotAd(index);
        return ad != null && ad.isPrepared();
    }

    /**
     * Shows the first prepared ad from slot 0 or slot 1.
     */
    public boolean showAdTwoSlots(Activity activity, @Nullable ViewGroup container) {
        this.activity = activity;
        // Slot 2 is never considered here, even when it is the only prepared slot.
        AdResult adToShow = isPreparedAt(0) ? getSlotAd(0) : isPreparedAt(1) ? getSlotAd(1) : null;

        if (adToShow != null) {
            // attachTo returns false when the Activity is finishing; that path raises the failed
            // callback and, if a request is still pending, the show-failure report with code 7.
            boolean success = adToShow.attachTo(activity, container);
            AdHolder holder = getCurrentAd();
            if (holder != null && success) {
                // The impression is recorded only when attaching succeeded and a holder exists.
                holder.recordImpression(adToShow);
            }
            if (!success) {
                notifyLoadFailed();
            }
            return success;
        }
        // When no slot is prepared, false is returned with no callback and no report.
        return false;
    }

    public final AdResult getSlotAd(int index) {
        if (waterfall == null || waterfall.slots == null || index >= waterfall.slots.size()) {
            return null;
        }
        return waterfall.slots.get(index).getAd();
    }

    /**
     * Shows the first prepared ad from slot 0, slot 1 or slot 2.
     */
    public boolean showAdThreeSlots(Activity activity, @Nullable ViewGroup container) {
        this.activity = activity;
        AdResult adToShow = null;
        if (isPreparedAt(0)) {
            adToShow = getSlotAd(0);
        } else if (isPreparedAt(1)) {
            adToShow = getSlotAd(1);
        } else if (isPreparedAt(2)) {
            adToShow = getSlotAd(2);
        }

        // Same attach, record and failure handling as showAdTwoSlots, with slot 2 as the last
        // choice.
        if (adToShow != null) {
            boolean success = adToShow.attachTo(activity, container);
            AdHolder holder = getCurrentAd();
            if (holder != null && success) {
                holder.recordImpression(adToShow);
            }
            if (!success) {
                notifyLoadFailed();
            }
            return success;
        }
        return false;
    }

    @Override
    public void onSlotChanged(AdSlot slot) {
        // Readiness is reported in slot order: slot 0 at once, slot 1 only once slot 0 is in state
        // 104, any other slot only once slots 0 and 1 are both in state 104.
        if (slot.type == 0) {
            notifyAdPrepared();
            return;
        }
        if (1 == slot.type) {
            if (!checkSlotState(this, 0, 104)) {
                return;
            }
            notifyAdPrepared();
            return;
        }
        if (!checkSlotState(this, 0, 104) || !checkSlotState(this, 1, 104)) {
            return;
        }
        notifyAdPrepared();
    }

    public final boolean isSlotInState(int index, int state) {
        return waterfall != null
                && waterfall.slots != null
                && index < waterfall.slots.size()
                && waterfall.slots.get(index).getState() == state;
    }

    @Override
    public void onSlotUpdated(AdSlot slot) {
        // When every slot is in state 104, the failure callback fires and no readiness check runs.
        if (checkSlotState(this, 0, 104)
                && checkSlotState(this, 1, 104)
                && checkSlotState(this, 2, 104)) {
            notifyLoadFailed();
            return;
        }

        int slotType = slot.type;
        // For slot 0, readiness is reported if slot 1 is in state 103, or if slot 1 is in state
        // 104 and slot 2 is in state 103; for slot 1, only if slot 0 is in state 104 and slot 2 is
        // in state 103. Updates from slot 2 act only through the all-slots check above.
        if (slotType == 0) {
            if (checkSlotState(this, 1, 103)) {
                notifyAdPrepared();
                return;
            }
            if (!checkSlotState(this, 1, 104)) {
                return;
            }
            if (!checkSlotState(this, 2, 103)) {
                return;
            }
            notifyAdPrepared();
            return;
        }
        if (1 == slotType && checkSlotState(this, 0, 104)) {
            if (checkSlotState(this, 2, 103)) {
                notifyAdPrepared();
            }
        }
    }

    public final void destroyAdSlots() {
        // Acts only while the mediation SDK reports that its config has not loaded yet; exceptions
        // from either call are swallowed.
        if (!TTMediationAdSdk.configLoadSuccess()) {
            try {
                TTMediationAdSdk.registerConfigCallback(this.configCallback);
                TTMediationAdSdk.unregisterConfigCallback(this.configCallback);
            } catch (Exception ignored) {
            }
        }
    }

    public static class AdWaterfall {
        /**
         * WaterfallBuilder fills this with exactly three slots, building the slot at list index i
         * with i as its slot argument; the index-based lookups in the controller assume three
         * entries.
         */
        public List<AdSlot> slots = new ArrayList<>();

        public static class WaterfallBuilder {
            public AdWaterfall chain = new AdWaterfall();

            public WaterfallBuilder(AdSlotListener slotListener, AdHolder holder) {
                // The controller passed in becomes each slot's listener, which is how slot events
                // reach onSlotChanged and onSlotUpdated.
                AdSlot slot = new AdSlot(slotListener, holder, 0);
                chain.slots.add(slot);

                slot = new AdSlot(slotListener, holder, 1);
                chain.slots.add(slot);

                slot = new AdSlot(slotListener, holder, 2);
                chain.slots.add(slot);
            }

            public AdWaterfall build() {
                return chain;
            }
        }
    }

    public static class AdHolder {
        /**
         * Supplies the app, placement and position ids used for policy checks and reports.
         */
        public AdConfig config;
        public AdListener listener;
        public AdResult ad;

        /**
         * 記錄本次展示的廣告，通知監聽者並上報曝光。
         */
        public void recordImpression(AdResult result) {
            // Stored first because the policy call reads the ad info through this field.
            this.ad = result;
            AdPolicy.onImpression(config.getAppId(), ad.getAdInfo());
            if (listener != null) {
                listener.onAdImpressed();
                // A listener that also implements RewardCallback additionally gets ad parameters
                // built from the result and the placement and position ids.
                if (listener instanceof RewardCallback) {
                    ((RewardCallback) listener).onAdImpressedDetail(
                            AdUtils.buildAdParams(result, config.getPlacementId(), config.getPosId()));
                }
            }
            AdReporter.reportImpression(
                    result.getCodeId(),
                    result.getPositionTag(),
                    result.getSourceTag(),
                    result.getAdInfo().getPriority(),
                    result.getAdInfo().getAdType(),
                    config.getPlacementId(),
                    config.getPosId());
        }

        public void destroyAd() {
            // The local copy is closed and then the field cleared, so a second call finds null and
            // does nothing.
            AdResult ad = this.ad;
            if (ad != null) {
                ad.close();
                this.ad = null;
            }
        }

        public static class AdHolderBuilder {
            public final AdHolder holder = new AdHolder();

            public AdHolderBuilder(AdListener listener, AdConfig config) {
                holder.listener = listener;
                holder.config = config;
            }

            public AdHolder build() {
                return holder;
            }
        }
    }
}
