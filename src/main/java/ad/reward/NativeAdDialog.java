/*
 * Shows a native ad view inside a dialog and reports each ad event to a page in a WebView by
 * running a JavaScript call. showAd sets the text and registers a listener on the ad view. A
 * successful load shows the dialog, and a click on the ad closes it. The close button is made
 * visible 3 s after show and dismisses the dialog. callH5Action hands each script to the UI thread
 * through the activity.
 */
package ad.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.ad.JRTTNativeView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import ad.util.AppUtils;
import ad.util.Logger;

public class NativeAdDialog extends BaseDialog2 {

    public ImageView closeButton;
    public WebView webView;
    public TextView contentText;
    public JRTTNativeView nativeView;
    /**
     * Bound to the looper of the constructing thread, which must have one; the delayed
     * close-button reveal runs there.
     */
    public Handler handler = new Handler(Looper.myLooper());

    public NativeAdDialog(Activity activity, WebView webView, DialogListener listener) {
        this.activity = activity;
        this.webView = webView;
        createDialog();
    }

    private static class JsCallRunnable implements Runnable{
        private final WebView webView;
        private final String json;

        JsCallRunnable(NativeAdDialog callBack, WebView webView, String jsonStr) {
            this.webView = webView;
            this.json = jsonStr;
        }
        @Override
        public void run() {
            // On API 19 and above the script is evaluated and its result is logged through
            // JsCallback. Older versions run it as a javascript: URL and get no result.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript("javascript:"+json,new JsCallback(this));
            } else {
                Logger.debug(TAG, "callH5Action action:"+json);
                webView.loadUrl("javascript:"+json );
            }
        }

        // 调用JavaScript后会执行这个回调
        static class JsCallback implements ValueCallback<String> {
            private final JsCallRunnable runnable;
            JsCallback(JsCallRunnable runnable){
                this.runnable = runnable;
            }
            @Override
            public void onReceiveValue(String value) {
                Logger.debug(TAG,"callH5Action "+ runnable.json +" response:" + value);
            }
        }
    }

    // 在主线程中执行H5页面的JS
    public void callH5Action(WebView webView, String jsonStr) {
        Logger.debug(TAG, "callH5Action:"+jsonStr);
        // A null WebView or an empty script is dropped without a log of the drop.
        if(webView==null||TextUtils.isEmpty(jsonStr)){
            return;
        }
        try {
            // runOnUiThread runs the script at once when called on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread(new JsCallRunnable(this,webView,jsonStr));
        } catch (Exception e) {
            Logger.error("debug", "callH5Action Exception:"+e.getMessage());
            e.printStackTrace();
        }
    }

    // 转义后再拼入JS字符串，避免引号等字符破坏脚本
    private static String escapeJs(String text) {
        // Backslashes are doubled first, so the backslashes added later for quotes and line breaks
        // are not doubled again. For example, it's becomes it\'s, and a null message becomes the
        // text null.
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public void showAd(final String data) {
        // contentText and nativeView are set only after createDialog has run with a live activity,
        // so showAd must come after that.
        contentText.setText(""+data);
        nativeView.setAdListener(new JRTTNativeView.AdListener() {
            @Override
            public void onDisplay() {
                // Each event calls the page function with the event name as its first argument;
                // the two fail events add the escaped message as a second quoted argument.
                callH5Action(webView, "receivePangleFlowResult('display')");
            }

            @Override
            public void onDisplayFail(String msg) {
                callH5Action(webView, "receivePangleFlowResult('display_fail','" + escapeJs(msg) + "')");
            }

            @Override
            public void onLoadSuccess() {
                callH5Action(webView, "receivePangleFlowResult('load_success')");
                // The dialog is shown only once the ad has loaded, not when showAd is called.
                NativeAdDialog.this.show();
            }

            @Override
            public void onLoadFail(String msg) {
                callH5Action(webView, "receivePangleFlowResult('load_fail','" + escapeJs(msg) + "')");
            }

            @Override
            public void onLoad() {
                callH5Action(webView, "receivePangleFlowResult('load')");
            }

            @Override
            public void onClick() {
                callH5Action(webView, "receivePangleFlowResult('click')");
                NativeAdDialog.this.dismiss();
            }
        });

    }

    @Override
    public void createDialog() {
        super.createDialog();
        if (activity != null && !activity.isFinishing()) {
            // A new Dialog replaces the one the base class just created, so the width set there
            // does not apply to it until show sets the width again.
            dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
            // 去掉dialog的顶部bar
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_dialog_native_ad, null);
            dialog.setContentView(contentView);
            nativeView = contentView.findViewById(R.id.gdt_native_view2);
            // 默认情况下不允许点击外部关闭
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            closeButton = contentView.findViewById(R.id.iv_close);
            // The close click goes to this class's own onClick override.
            closeButton.setOnClickListener(this);
            contentText = contentView.findViewById(R.id.tv_content);
        }
    }

    @Override
    public void show() {
        if (dialog == null) {
            createDialog();
        }
        super.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reveal is timed from each show call; until then the button keeps the
                // visibility the layout gives it.
                closeButton.setVisibility(View.VISIBLE);
            }
        },3*1000);
    }

    @Override
    public void onClick(View view) {
        Log.e("debug2","onClick");
        // Clicks that AppUtils.isFastClick reports as too quick are ignored.
        if (AppUtils.isFastClick()) {
            return;
        }
        Log.e("debug2","cancle");
        dismiss();
    }
}
