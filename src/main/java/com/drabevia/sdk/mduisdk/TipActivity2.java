package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ad.reward.ConfirmGuideDialog;
import ad.reward.GuideDialog;

/**
 * The permission guide page the task wall opens: for the float permission the animated guide
 * (GuideDialog), for usage access the confirm guide (ConfirmGuideDialog). Each guide finishes the
 * page when it closes. With the float function disabled by the page, the float guide is not shown.
 */
public class TipActivity2 extends Activity {
    public static boolean disableFloatFunction;
    public static boolean isNewUser;

    public static void start(Activity activity, boolean isFloat) {
        Intent intent = new Intent(activity, TipActivity2.class);
        intent.putExtra("isFloat", isFloat);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("isFloat", false)) {
            if (disableFloatFunction) {
                finish();
                return;
            }
            new GuideDialog(this).showGuide();
        } else {
            new ConfirmGuideDialog(this).showWithAnimation();
        }
    }
}
