package coral.lib.core.impl.task;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;

/**
 * 珊瑚奖励任务加载的错误；信息登记在 {@link ADError#codeMap} 中
 */
public class AppConfig extends ADError {
    /** 没有扩展参数 */
    public static final int NO_EXTRAS = 2001;
    /** task_type 缺失或不是数字 */
    public static final int NO_TASK_TYPE = 3101;
    /** 该类型当前没有可做的任务 */
    public static final int NO_TASK = 3102;
    /** 查询任务失败 */
    public static final int TASK_QUERY_FAILED = 3103;

    static {
        codeMap.put(NO_EXTRAS, "奖励广告缺少扩展参数");
        codeMap.put(NO_TASK_TYPE, "奖励广告缺少 task_type 或 task_type 不是数字");
        codeMap.put(NO_TASK, "没有可用的奖励任务");
        codeMap.put(TASK_QUERY_FAILED, "奖励任务查询失败");
    }

    public AppConfig(int code) {
        super(code, ADSource.CORAL.getName());
    }
}
