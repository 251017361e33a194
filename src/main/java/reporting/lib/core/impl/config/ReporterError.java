package reporting.lib.core.impl.config;

import com.tz.sdk.core.R;
import com.tz.sdk.core.engine.ADEngine;

/**
 * 数据上报模块的启动结果
 */
public enum ReporterError {
    /** 上报模块启动成功 */
    REPORTER_OK(20, ADEngine.getContext().getString(R.string.reporter_ok)),
    /** 没有配置上报模块 */
    REPORTER_NOT_FOUND(21, ADEngine.getContext().getString(R.string.reporter_not_found)),
    /** 上报模块创建失败 */
    REPORTER_INIT_FAILED(22, ADEngine.getContext().getString(R.string.reporter_init_failed));

    public final int code;
    public final String msg;

    ReporterError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ReporterError{code=" + code + ", msg='" + msg + "'}";
    }
}
