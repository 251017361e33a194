package ad.sdk.task.core.cpa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.tencent.smtt.sdk.WebView;

import ad.core.AppInfo;
import ad.core.AppInfoHolder;
import ad.core.MonitorState;
import ad.core.PrefKeys;
import ad.util.AppUtils;
import ad.util.Logger;

/**
 * Opens what the task page's links and bridge calls name (CPA apps and links, outside read tasks,
 * mini programs, other schemes) and marks a CPA task as watched (AppInfoHolder, MonitorState) so
 * the page hears about it when it comes back.
 */
public class CpaTracker {
    private final Activity activity;
    private View floatView;

    public CpaTracker(Activity activity) {
        this.activity = activity;
    }

    /** Opens the CPA link and watches its task: the link's adid (or the link) and msg go to the page later. */
    public void openAndMonitor(Uri uri, String url, WebView webView) {
        AppInfo info = new AppInfo();
        String adid = uri.getQueryParameter("adid");
        info.setMonitorId(TextUtils.isEmpty(adid) ? url : adid);
        String msg = uri.getQueryParameter("msg");
        info.setMonitorMsg(msg == null ? "" : msg);
        String reward = uri.getQueryParameter("reward");
        info.setReward(reward == null ? "" : reward);
        AppInfoHolder.set(activity, info);
        MonitorState.isMonitoring = true;
        AppUtils.openUrl(activity, url);
    }

    /** An outside read task: its page in AsoWebViewActivity with the task's terms as extras. */
    public void openOutsideTask(String url, String taskId, int pageNum, int needScroll, int stayTime, String price,
                                int urlMonitor, String description, String taskType, int dialogSwitch, String dialogMsg,
                                int bottomTipSwitch, String bottomTipMsg, String title) {
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(PrefKeys.activityTitleKey, title);
        intent.putExtra("taskId", taskId);
        intent.putExtra("pageNum", pageNum);
        intent.putExtra("needScroll", needScroll);
        intent.putExtra("time", stayTime);
        intent.putExtra("price2", price);
        intent.putExtra("url_monito", urlMonitor);
        intent.putExtra("description", description);
        intent.putExtra("outsidetaskType", taskType);
        intent.putExtra("dialog_switch", dialogSwitch);
        intent.putExtra("dialog_msg", dialogMsg);
        intent.putExtra("bottom_tip_switch", bottomTipSwitch);
        intent.putExtra("bottom_tip_msg", bottomTipMsg);
        activity.startActivity(intent);
    }

    /** True when the app may draw over others; otherwise opens the system page that grants it. */
    public boolean requestFloatWindowPermission() {
        if (AppUtils.hasFloatPermission(activity)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.error("CpaTracker", "no overlay settings page");
        }
        return false;
    }

    /** A small floating entry (its description) over other apps that opens the url; needs the overlay permission. */
    public void showFloatWindow(final String url, String description, String picUrl, String extInfo) {
        if (!AppUtils.hasFloatPermission(activity)) {
            return;
        }
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
        if (floatView != null) {
            wm.removeView(floatView);
        }
        TextView view = new TextView(activity.getApplicationContext());
        view.setText(description);
        view.setBackgroundColor(Color.parseColor("#cc333333"));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(activity, url);
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        wm.addView(view, lp);
        floatView = view;
    }

    /** "mdtec://...jumpNewPage?url=..&title=..": the url in a new task page. */
    public void jumpNewPage(String url, Uri uri) {
        String target = uri.getQueryParameter("url");
        AsoWebViewActivity.start(activity, TextUtils.isEmpty(target) ? url : target, uri.getQueryParameter("title"));
    }

    /** "mdtec://capItemClick?packageName=..&url=..&adid=..": opens the app when installed, else its link; either way watched. */
    public void handleItemClick(Uri uri, String url, WebView webView) {
        String pkg = uri.getQueryParameter("packageName");
        String link = uri.getQueryParameter("url");
        if (!TextUtils.isEmpty(pkg) && AppUtils.isAppInstalled(activity, pkg)) {
            AppInfo info = new AppInfo();
            info.setMonitorId(uri.getQueryParameter("adid") == null ? pkg : uri.getQueryParameter("adid"));
            AppInfoHolder.set(activity, info);
            MonitorState.isMonitoring = true;
            AppUtils.openApp(activity, pkg);
        } else if (!TextUtils.isEmpty(link)) {
            openAndMonitor(uri, link, webView);
        }
    }

    public void openQqMiniApp(String url) {
        AppUtils.openUrl(activity, url);
    }

    public void openScheme(String url, WebView webView) {
        AppUtils.openUrl(activity, url);
    }
}
