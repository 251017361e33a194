package com.tz.sdk.core.ad;

/**
 * 上报给数据上报模块的广告事件
 */
public enum ADEvent {
    /** 广告展示 */
    Show,
    /** 广告点击 */
    Click,
    /** 开始下载 */
    Download_Start,
    /** 下载完成 */
    Download_Success,
    /** 安装完成 */
    Install_Success,
    /** 应用激活 */
    Activated
}
