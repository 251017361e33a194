package ad.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's worker threads: every request runs here, off the main thread. */
public final class TaskTracker {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mdsdk-task");
        t.setDaemon(true);
        return t;
    });

    private TaskTracker() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
