/*
 * Stand-in support, not vendor code: shared switches and helpers of the stand-ins in stubs/ for the
 * closed SDKs that no registry serves. Loads answer on the main looper; they fail only when a test
 * sets failLoads, and never answer while a test sets silentLoads.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

public final class StandIns {
    /** Set by a test: every stand-in ad load then answers with its failure callback. */
    public static volatile boolean failLoads;

    /** Set by a test: the stand-ins' answers posted meanwhile are dropped, as from a network that never answers. */
    public static volatile boolean silentLoads;

    public static final int FAIL_CODE = -1;
    public static final String FAIL_MESSAGE = "stand-in load failure";

    private static Handler main;

    private StandIns() {
    }

    public static void post(Runnable action) {
        if (silentLoads) {
            return;
        }
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(action);
    }
}
