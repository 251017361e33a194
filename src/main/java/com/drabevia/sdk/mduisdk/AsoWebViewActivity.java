package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.sdk.mduisdk.fragment.CommonAdFragment;

import ad.core.AppConfig;
import ad.core.BrowserActivity;
import ad.core.PrefKeys;

/**
 * A task page opened from the task wall: with "isNewsTask" the news task page (CommonAdFragment for
 * the news position the wall chose), otherwise the given url in the SDK's browser.
 */
public class AsoWebViewActivity extends FragmentActivity {
    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(PrefKeys.activityTitleKey, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("isNewsTask", false)) {
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fl_content);
            setContentView(container);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_content, CommonAdFragment.newInstance(AppConfig.newsPosition, true))
                        .commitNow();
            }
            return;
        }
        Intent browser = new Intent(getIntent());
        browser.setClass(this, BrowserActivity.class);
        startActivity(browser);
        finish();
    }
}
