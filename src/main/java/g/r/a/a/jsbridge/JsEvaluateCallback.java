package g.r.a.a.jsbridge;

import com.tencent.smtt.sdk.ValueCallback;

import ad.util.Logger;

public class JsEvaluateCallback implements ValueCallback<String> {
    private final JsEvaluateTask task;

    public JsEvaluateCallback(JsEvaluateTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String s) {
        Logger.debug("MdJavaScriptInterface", "callH5Action " + task.script + " response:" + s);
    }
}
