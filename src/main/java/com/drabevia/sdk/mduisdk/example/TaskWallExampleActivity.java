package com.drabevia.sdk.mduisdk.example;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.fragment.CommonAdFragment;

import ad.core.AdCallback;
import ad.core.InitManager;
import ad.core.PrefKeys;
import ad.util.PrefStore;

/**
 * The example host of the task-wall SDK, doing the host's part only: it hands the SDK its app id
 * and user id (settings mduisdk.cid / mduisdk.cuid), starts it with InitManager.init, then shows
 * the task wall (CommonAdFragment for page type "pageType", default 1); a failed init is shown as text.
 */
public class TaskWallExampleActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_content);
        setContentView(container);
        PrefStore.getInstance(this).putString(PrefKeys.cidKey, setting("mduisdk.cid"));
        PrefStore.getInstance(this).putString(PrefKeys.cuidKey, setting("mduisdk.cuid"));
        new InitManager().init(this, new AdCallback() {
            @Override
            public void onSuccess(String token) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fl_content, CommonAdFragment.newInstance(getIntent().getIntExtra("pageType", 1), false))
                                .commitNowAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onError(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView text = new TextView(TaskWallExampleActivity.this);
                        text.setText("任务墙初始化失败：" + msg);
                        container.addView(text);
                    }
                });
            }
        });
    }

    private String setting(String name) {
        String value = System.getProperty(name);
        if (value != null) {
            return value;
        }
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : String.valueOf(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
