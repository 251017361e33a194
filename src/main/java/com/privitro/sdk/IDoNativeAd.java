package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

public interface IDoNativeAd extends IDoAd {
    boolean show(Activity activity, ViewGroup adContainer);
}
