/*
 * Stand-in support, not vendor code: the plain views that the ad stand-ins in stubs/ hand to the
 * app, and the hook that reports an ad as shown once its view reaches a window, as the real SDKs do.
 */
package standin;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdViews {
    private AdViews() {
    }

    /** A frame holding one line of text that names the stand-in, e.g. "Pangle express ad 123". */
    public static FrameLayout labelled(Context context, String label) {
        FrameLayout frame = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.setContentDescription(label);
        return frame;
    }

    /** Runs shown on the main looper the first time view is attached to a window. */
    public static void onFirstAttach(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            StandIns.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                StandIns.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
