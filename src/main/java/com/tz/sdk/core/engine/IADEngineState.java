package com.tz.sdk.core.engine;

/**
 * 引擎状态回调
 */
public interface IADEngineState {
    /** 引擎空闲（尚未启动） */
    void onIdle();

    /** 引擎启动中 */
    void onStarting();

    /** 引擎已启动，所有模块可用 */
    void onStarted();

    /**
     * 引擎启动失败
     *
     * @param code    出错模块的错误码
     * @param message 错误信息
     */
    void onFailed(int code, String message);
}
