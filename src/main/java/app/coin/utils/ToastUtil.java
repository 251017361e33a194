package app.coin.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.rallebex.lib.app_proxy.app.AppProxy;

/** A short plain-text toast from anywhere in the app; off the main thread it is posted there. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        Toast.makeText(AppProxy.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** The task SDK's form: a plain-text toast shown with the given context. */
    public static void show(Context context, CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(context, text));
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    /** The reward of a finished task: "+num unit". */
    public static void showReward(Context context, String num, String unit) {
        show(context, "+" + num + (unit == null ? "" : unit));
    }

    /** A toast built by the caller (its own view and gravity). */
    public static void show(Toast toast) {
        toast.show();
    }
}
