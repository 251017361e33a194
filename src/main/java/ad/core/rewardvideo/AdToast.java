package ad.core.rewardvideo;

import android.app.Activity;

import app.coin.utils.ToastUtil;

/** The ad managers' short notices, through the app's one toast. */
public final class AdToast {
    private AdToast() {
    }

    public static void show(Activity activity, String text) {
        ToastUtil.show(activity, text);
    }
}
