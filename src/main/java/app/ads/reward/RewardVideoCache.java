/*
 * Process-wide cache of reward video handlers, one per unit id, reached through a holder-class
 * singleton. Building that instance sets the static state to SDK_STATE_UN_INITIALIZE.
 */
package app.ads.reward;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBRewardVideoHandler;

import java.util.HashMap;
import java.util.Map;

public final class RewardVideoCache {
    public static SdkState state;
    public volatile Map<String, MBRewardVideoHandler> handlers;

    public RewardVideoCache() {
        state = RewardVideoCache.SdkState.SDK_STATE_UN_INITIALIZE;
    }

    public static RewardVideoCache getInstance() {
        return RewardVideoCache.InstanceHolder.getInstance();
    }

    /**
     * Synchronized, so two callers never build two handlers for one unit. An empty or null unitId
     * returns null. The key is unitId alone, so a later call with another placementId gets the
     * handler built first.
     */
    public synchronized MBRewardVideoHandler getHandler(Context context, String placementId, String unitId) {
        if (this.handlers == null) {
            this.handlers = new HashMap();
        }

        MBRewardVideoHandler handler = null;
        if (!TextUtils.isEmpty(unitId)) {
            if (this.handlers.containsKey(unitId)) {
                handler = this.handlers.get(unitId);
            } else {
                handler = new MBRewardVideoHandler(context, placementId, unitId);
                this.handlers.put(unitId, handler);
            }
        }

        return handler;
    }

    /**
     * The JVM builds instance once, when this class is first touched, and does so thread-safely.
     */
    public static final class InstanceHolder {
        public static final RewardVideoCache instance = new RewardVideoCache();

        public static RewardVideoCache getInstance() {
            return instance;
        }
    }

    public enum SdkState {
        SDK_STATE_UN_INITIALIZE,
        SDK_STATE_INITIALIZING,
        SDK_STATE_INITIALIZE_SUCCESS,
        SDK_STATE_INITIALIZE_FAILURE;

        SdkState() {
        }
    }
}
