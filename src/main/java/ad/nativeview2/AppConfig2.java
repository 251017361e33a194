package ad.nativeview2;

import android.app.Activity;

/**
 * A proxy activity that shows a GDT interstitial on behalf of the activity it was bound to.
 */
public class AppConfig2 extends Activity {
    public Activity host;

    public void bindActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            throw new IllegalStateException("no live activity to bind");
        }
        this.host = activity;
    }
}
