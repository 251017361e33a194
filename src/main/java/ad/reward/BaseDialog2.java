/*
 * Holds an activity, a Dialog and a listener for subclasses that supply the content. createDialog
 * builds a title-less dialog with a transparent frame style, once per instance and only while the
 * activity is alive. show sizes and shows that dialog, and dismiss cancels it; both do nothing
 * while the dialog is null.
 */
package ad.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drabevia.sdk.mduisdk.R;

import ad.util.DeviceInfo;

public class BaseDialog2 implements View.OnClickListener {

    public static String TAG = "BaseDialog";
    /**
     * Bound to the main looper, so work posted here runs on the UI thread, whichever thread posts
     * it.
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public interface DialogListener {
        void onConfirm();
        void onCancel();
    }

    public Activity activity;
    public View contentView;
    public DialogListener listener;
    public Dialog dialog;

    public void createDialog() {
        if (activity != null && !activity.isFinishing()) {
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // The width leaves 40 dp of margin on each side of the screen, and the height
                // wraps the content.
                params.width = DeviceInfo.getScreenWidth(activity) - DeviceInfo.dip2px(activity, 40f) * 2;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // Once the window is shown, the width is applied again with 42 dp per side. If dip2px
            // gives 126 px for 42 dp, a 1080 px screen yields 1080 - 252 = 828 px.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置dialog的宽高
            params.width = DeviceInfo.getScreenWidth(activity) - DeviceInfo.dip2px(activity, 42f) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * An empty click handler; a subclass that registers itself as a click listener overrides it.
     */
    @Override
    public void onClick(View v) {

    }
}
