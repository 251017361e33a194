package app.coin.utils;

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

    /** A toast built by the caller (its own view and gravity). */
    public static void show(Toast toast) {
        toast.show();
    }
}
