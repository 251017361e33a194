package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public interface IDoSplashAd extends IDoAd {
    boolean show(Activity activity, ViewGroup group, TextView skipView);
}
