/*
 * Converts one SubmitResultItem from a reward submission into a result carrying the coins, order
 * ID, error code and its description, plus the account ID and login key of the submitted
 * RewardTask.
 */
package com.tz.sdk.coral.task;

import com.tmsdk.module.coin.SubmitResultItem;

import internal.sdk.coral.core.task.AppConfig;

/**
 * 任务提交结果
 */
public final class TaskResult {
    /**
     * 错误码
     */
    public int code;
    /**
     * 错误说明
     */
    public String msg;
    /**
     * 奖励金币
     */
    public int coins;
    /**
     * 奖励金币对应订单号
     */
    public String orderId;
    /**
     * 奖励者用户ID
     */
    public String accountId;
    /**
     * 奖励用户的登录标识key
     */
    public String loginKey;
    /**
     * 是否成功（错误码为0）
     */
    public boolean success;

    public TaskResult(RewardTask task, SubmitResultItem item) {
        code = item.errorCode;
        // The description comes from AppConfig for this code, not from the item.
        msg = new AppConfig(code).getDescription();
        coins = item.coinNum;
        orderId = item.orderId;
        // Copied at construction, so later changes to the task's account or login key do not
        // affect this result.
        accountId = task.getAccountId();
        loginKey = task.getLoginKey();
        // Only code 0 counts as success; any other value, positive or negative, gives false.
        success = code == 0;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getCode() {
        return code;
    }

    public int getCoins() {
        return coins;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "TaskResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", coins=" + coins +
                ", orderId='" + orderId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", loginKey='" + loginKey + '\'' +
                ", success=" + success +
                '}';
    }
}
