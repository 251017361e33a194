/*
 * Wraps a CoinTask together with the account and login key used when its reward is submitted. Coin
 * count, order ID, type and status are read from the wrapped CoinTask on each call, and submission
 * is handed to whatever Submitter is assigned to the public field. TaskResult copies the account
 * ID and login key from here when a result is built.
 */
package com.tz.sdk.coral.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmsdk.module.coin.CoinTask;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;

import internal.sdk.coral.core.task.Submitter;

import java.util.ArrayList;

/**
 * 奖励任务，包装CoinTask以及提交时使用的{@link #accountId}、{@link #loginKey}
 */
public final class RewardTask {

    public CoinTask coinTask;
    public ArrayList<CoinTask> extraCoinTasks;
    public String accountId;
    public String loginKey;
    public Submitter submitter;

    public RewardTask(@NonNull CoinTask task) {
        coinTask = task;
        // Starts empty, so extraCoinTasks is non-null after construction.
        extraCoinTasks = new ArrayList<>();
    }

    public static CoinTask getCoinTask(RewardTask task) {
        return task.coinTask;
    }

    public static ArrayList getExtraCoinTasks(RewardTask task) {
        return task.extraCoinTasks;
    }

    /**
     * 获取账户对象
     *
     * @return 账户号
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 获取奖励金币数
     *
     * @return 奖励金币个数
     */
    public int getCoins() {
        // Reads coin_num from the wrapped CoinTask on every call, so changes to that object show
        // here.
        return coinTask.coin_num;
    }

    /**
     * 获取错误码（固定为0）
     *
     * @return 错误码
     */
    public int getErrorCode() {
        return 0;
    }

    /**
     * 获取用户的登录标识key
     *
     * @return 登录标识key
     */
    public String getLoginKey() {
        return loginKey;
    }

    /**
     * 获取奖励记录时候的订单ID
     *
     * @return 奖励订单ID
     */
    public String getOrderId() {
        return coinTask.order_id;
    }

    /**
     * 获取SDK定义的任务状态枚举
     *
     * @return 任务状态
     */
    public TaskStatus getTaskStatus() {
        // The raw task_status is used as an index into the enum's declared order: 3 maps to DONE,
        // while 7 or -1 falls outside 0..4 and maps to UNKNOWN.
        try {
            return TaskStatus.values()[coinTask.task_status];
        } catch (ArrayIndexOutOfBoundsException e) {
            return TaskStatus.UNKNOWN;
        }
    }

    /**
     * 获取任务类型
     *
     * @return 类型
     */
    public int getTaskType() {
        return coinTask.task_type;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void submit(@NonNull Context context, @Nullable CoralAD coralAd, CoralADListener adListener) {
        Submitter submitter = this.submitter;
        // Without a Submitter the call does nothing and no listener callback follows.
        if (submitter != null) {
            submitter.submit(context, coralAd, adListener);
        }
    }

    @Override
    public String toString() {
        return "RewardTask{" +
                "errorCode=" + getErrorCode() +
                ", accountId='" + accountId + '\'' +
                ", loginKey='" + loginKey + '\'' +
                ", coinTask=" + coinTask +
                ", extraCoinTasks=" + extraCoinTasks +
                '}';
    }

    /**
     * Declaration order must stay in step with the task_status codes, because getTaskStatus looks
     * constants up by position.
     */
    public enum TaskStatus {
        /**
         * 其他
         */
        UNKNOWN(0, "其他"),
        /**
         * 待完成
         */
        NEW(1, "待完成"),
        /**
         * 已完成待提交
         */
        SUBMIT(2, "已完成待提交"),
        /**
         * 已完成已提交
         */
        DONE(3, "已完成已提交"),
        /**
         * 已过期
         */
        EXPIRED(4, "已过期");

        TaskStatus(int code, String msg) {
        }
    }
}
