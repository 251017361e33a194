/* Stand-in for the BXM ad SDK (com.dhcw.sdk), not the vendor's code: only the members this app calls. */
package com.dhcw.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import standin.StandIns;

public class BDAdvanceFloatIconAd {
    private final Activity activity;
    private final ViewGroup container;
    private final String adPositionId;
    private BDAdvanceFloatIconListener listener;

    public BDAdvanceFloatIconAd(Activity activity, ViewGroup container, String adPositionId) {
        this.activity = activity;
        this.container = container;
        this.adPositionId = adPositionId;
    }

    public void setBdAdvanceFloatIconListener(BDAdvanceFloatIconListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (StandIns.failLoads) {
                    if (listener != null) {
                        listener.onAdFailed(StandIns.FAIL_MESSAGE);
                    }
                    return;
                }
                View icon = new View(container.getContext());
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
                container.removeAllViews();
                container.addView(icon);
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }
}
