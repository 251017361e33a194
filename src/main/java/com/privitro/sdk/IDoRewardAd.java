package com.privitro.sdk;

import android.app.Activity;

public interface IDoRewardAd extends IDoAd {
    boolean show(Activity activity);
}
