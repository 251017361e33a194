package com.tz.sdk.core.utils.thread;

import java.util.concurrent.ScheduledFuture;

/**
 * 由 {@link ThreadUtil#doScheduledWork} 周期执行的任务，调用 {@link #finish(boolean)} 后不再执行。
 */
public abstract class ScheduledRunnable implements Runnable {
    private ScheduledFuture<?> future;
    private boolean finished;

    synchronized void attach(ScheduledFuture<?> future) {
        this.future = future;
        if (finished) {
            future.cancel(false);
        }
    }

    synchronized boolean isFinished() {
        return finished;
    }

    /**
     * 停止周期执行
     *
     * @param mayInterruptIfRunning 是否中断正在执行的这一次
     */
    public synchronized void finish(boolean mayInterruptIfRunning) {
        finished = true;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }
}
