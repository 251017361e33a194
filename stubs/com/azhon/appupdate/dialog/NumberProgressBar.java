/* Stand-in for the app-update library (com.azhon.appupdate), not the library's code: only what AppUpgradeDialog uses. */
package com.azhon.appupdate.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NumberProgressBar extends ProgressBar {
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }
}
