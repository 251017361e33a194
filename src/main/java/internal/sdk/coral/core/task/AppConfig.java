package internal.sdk.coral.core.task;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;

import java.util.HashMap;
import java.util.Map;

/**
 * 奖励任务提交结果的错误码及其说明
 */
public class AppConfig extends ADError {
    public static final int OK = 0;
    /** 提交的任务不存在 */
    public static final int TASK_NOT_FOUND = 1;
    /** 任务已经提交过 */
    public static final int TASK_ALREADY_DONE = 2;
    /** 任务已过期 */
    public static final int TASK_EXPIRED = 3;
    /** 账户与任务不符 */
    public static final int ACCOUNT_MISMATCH = 4;

    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(OK, "成功");
        MESSAGES.put(TASK_NOT_FOUND, "任务不存在");
        MESSAGES.put(TASK_ALREADY_DONE, "任务已提交");
        MESSAGES.put(TASK_EXPIRED, "任务已过期");
        MESSAGES.put(ACCOUNT_MISMATCH, "账户与任务不符");
    }

    public AppConfig(int code) {
        super(code, MESSAGES.containsKey(code) ? MESSAGES.get(code) : "提交失败(" + code + ")",
                ADSource.CORAL.getName());
    }
}
