package com.tz.sdk.core.loader;

import com.tz.sdk.core.ad.ADExtras;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ThreadUtil;

/**
 * 在工作线程上执行的一步工作。next() 串起下一步：本步 {@link #work()} 返回 true 后才执行下一步。
 * 给监听器的回调通过 {@link #onAsyncResult(Runnable, boolean)} 送到主线程。
 */
public abstract class BaseWorker<T extends BaseWorker> extends ADExtras<T> implements Runnable {

    public IADLoaderListener listener;

    public BaseWorker next;

    /**
     * 设置结果监听器
     */
    public BaseWorker listen(IADLoaderListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置本步成功后执行的下一步
     */
    public BaseWorker next(BaseWorker next) {
        this.next = next;
        return this;
    }

    /**
     * 执行本步
     *
     * @return 是否继续执行下一步；返回 false 时本步已经报告了结果
     */
    protected abstract boolean work();

    @Override
    public final void run() {
        boolean goOn;
        try {
            goOn = work();
        } catch (RuntimeException e) {
            LogUtil.error("TZSDK_BaseWorker_run", getClass().getSimpleName() + ": " + e, false);
            goOn = false;
        }
        if (goOn && next != null) {
            next.run();
        }
    }

    /**
     * 交付一个结果回调
     *
     * @param runnable 回调
     * @param runNow   true 时在当前线程立即执行，否则送到主线程执行
     */
    public void onAsyncResult(Runnable runnable, boolean runNow) {
        if (runNow) {
            runnable.run();
        } else {
            ThreadUtil.runOnUiThread(runnable);
        }
    }
}
