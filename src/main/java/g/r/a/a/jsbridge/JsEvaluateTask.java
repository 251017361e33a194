package g.r.a.a.jsbridge;

import android.os.Build;

import com.tencent.smtt.sdk.WebView;

import ad.util.Logger;

public class JsEvaluateTask implements Runnable{

    public final WebView webView;
    public final String script;

    public JsEvaluateTask(JsBridge jsBridge, WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:" + script, new JsEvaluateCallback(this));
        } else {
            Logger.debug("MdJavaScriptInterface", "callH5Action action:" + script);
            webView.loadUrl("javascript:" + script);
        }
    }
}
