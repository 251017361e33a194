/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), not the vendor's code: only the members this app calls. */
package com.tmsdk.module.coin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The coin tasks of each account, kept in memory: one open task per account and task type,
 * created when asked for; a submitted task is paid once with an order id.
 */
public class CoinManager {
    /** Result codes of the calls. */
    public static final int OK = 0;
    public static final int ERR_NOT_INITED = -10;
    public static final int ERR_NO_ACCOUNT = -11;

    /** Result codes of one submitted task (SubmitResultItem.errorCode). */
    public static final int TASK_NOT_FOUND = 1;
    public static final int TASK_ALREADY_DONE = 2;
    public static final int ACCOUNT_MISMATCH = 4;

    /** Task status values (CoinTask.task_status). */
    public static final int STATUS_NEW = 1;
    public static final int STATUS_DONE = 3;

    private static final CoinManager INSTANCE = new CoinManager();

    private final Map<String, CoinTask> tasks = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<Integer, Integer> coinsByType = new HashMap<>();
    private int defaultCoins = 100;

    public static CoinManager getInstance() {
        return INSTANCE;
    }

    /** The coins a task of this type pays (set by the ShanHu back end; 100 unless set). */
    public synchronized void setTaskCoins(int taskType, int coins) {
        coinsByType.put(taskType, coins);
    }

    /** Adds the open tasks of [taskType] for the account to [out]; a new one if none is open. */
    public synchronized int getTasks(String accountId, String loginKey, int taskType, List<CoinTask> out) {
        if (TMSDKContext.getApplicationContext() == null) {
            return ERR_NOT_INITED;
        }
        if (TextUtils.isEmpty(accountId)) {
            return ERR_NO_ACCOUNT;
        }
        String key = accountId + "/" + taskType;
        CoinTask task = tasks.get(key);
        if (task == null || task.task_status != STATUS_NEW) {
            task = new CoinTask();
            task.task_type = taskType;
            task.task_status = STATUS_NEW;
            Integer coins = coinsByType.get(taskType);
            task.coin_num = coins != null ? coins : defaultCoins;
            task.order_id = UUID.randomUUID().toString();
            tasks.put(key, task);
            owners.put(task.order_id, accountId);
        }
        out.add(task);
        return OK;
    }

    /** Marks each task done and pays it; [results] gets one item per task, in order. */
    public synchronized int submitBatchTask(String accountId, String loginKey, List<CoinTask> submitted,
                                            List<SubmitResultItem> results) {
        if (TMSDKContext.getApplicationContext() == null) {
            return ERR_NOT_INITED;
        }
        if (TextUtils.isEmpty(accountId)) {
            return ERR_NO_ACCOUNT;
        }
        for (CoinTask task : submitted) {
            SubmitResultItem item = new SubmitResultItem();
            item.orderId = task.order_id;
            CoinTask known = tasks.get(accountId + "/" + task.task_type);
            String owner = owners.get(task.order_id);
            if (owner == null) {
                item.errorCode = TASK_NOT_FOUND;
            } else if (!owner.equals(accountId)) {
                item.errorCode = ACCOUNT_MISMATCH;
            } else if (known != task || task.task_status != STATUS_NEW) {
                item.errorCode = TASK_ALREADY_DONE;
            } else {
                task.task_status = STATUS_DONE;
                item.errorCode = OK;
                item.coinNum = task.coin_num;
            }
            results.add(item);
        }
        return OK;
    }
}
