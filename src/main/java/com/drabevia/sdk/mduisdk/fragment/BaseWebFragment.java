package com.drabevia.sdk.mduisdk.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import ad.core.BrowserActivity;
import ad.util.Logger;
import app.coin.utils.ToastUtil;

/**
 * The web side of the SDK's task pages: WebView settings, scripts run in the page (with or
 * without their answer), the file chooser the page may open, the proxy warning and messages.
 */
public class BaseWebFragment extends Fragment {
    private static final int FILE_CHOOSER = 0x6d64;

    protected ValueCallback<Uri[]> filePathCallback;
    protected ValueCallback<Uri> uploadMessage;

    protected void initWebSettingForX5(WebView webView, ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void callH5Action(WebView webView, String script) {
        callH5Action(webView, script, null);
    }

    /** Runs the script in the page on the UI thread; the callback gets the script's value. */
    protected void callH5Action(final WebView webView, final String script, final BrowserActivity.ResultCallback callback) {
        Activity activity = getActivity();
        if (webView == null || TextUtils.isEmpty(script) || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:" + script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.debug("BaseWebFragment", "callH5Action " + script + " response:" + value);
                        if (callback != null) {
                            callback.onResult(value == null ? "" : value.replace("\"", ""));
                        }
                    }
                });
            }
        });
    }

    /** The page runs behind a proxy: the task cannot be counted, so the page is left. */
    protected void showProxyDialog() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("检测到网络代理，请关闭代理后重试")
                .setCancelable(false)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    protected void showMessage(final String msg) {
        Activity activity = getActivity();
        if (activity != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.show(activity, msg);
        }
    }

    protected void openFileChooseProcess() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER);
    }

    protected void openFileChooserBelow5() {
        openFileChooseProcess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
    }
}
