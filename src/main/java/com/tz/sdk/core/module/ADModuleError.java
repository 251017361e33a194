/*
 * Enumerates module result codes 10, 11 and 12, whose messages are read from string resources
 * through ADEngine.getContext() when the enum is first loaded, so that context must already exist
 * at that point. name() writes onto the shared constant itself, so a name set by one caller stays
 * visible to every later user of that constant. toString() prints the name only once it is set.
 */
package com.tz.sdk.core.module;

import com.tz.sdk.core.R;
import com.tz.sdk.core.engine.ADEngine;

/**
 * 自定义ADModule的错误码
 */
public enum ADModuleError {
    /**
     * Module成功
     */
    MODULE_OK(10, ADEngine.getContext().getString(R.string.module_ok)),
    /**
     * 没有找到Module
     */
    MODULE_NOT_FOUND(11, ADEngine.getContext().getString(R.string.module_not_found)),
    /**
     * Module初始化失败
     */
    MODULE_INIT_FAILED(12, ADEngine.getContext().getString(R.string.module_init_failed));


    public int code;
    public String msg;
    public String name;

    ADModuleError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public ADModuleError name(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ADModuleError{");
        sb.append("code=").append(code);
        sb.append(", msg='").append(msg).append('\'');
        if (name != null)
            sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
