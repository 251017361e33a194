package com.tz.sdk.core.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SDK 的线程：工作线程池、定时任务线程和主线程。
 */
public final class ThreadUtil {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ThreadFactory FACTORY = r -> {
        Thread t = new Thread(r, "tzsdk-" + COUNT.incrementAndGet());
        t.setDaemon(true);
        return t;
    };
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(FACTORY);
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(FACTORY);
    private static volatile Handler mainHandler;

    private ThreadUtil() {
    }

    /**
     * 在工作线程上执行
     */
    public static void doWork(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    /**
     * 延迟 delay 后每隔 period 执行一次，直到任务调用 finish
     */
    public static void doScheduledWork(final ScheduledRunnable runnable, long delay, long period, TimeUnit unit) {
        runnable.attach(SCHEDULER.scheduleAtFixedRate(() -> {
            if (!runnable.isFinished()) {
                runnable.run();
            }
        }, delay, period, unit));
    }

    /**
     * 送到主线程执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
