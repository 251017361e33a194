/*
 * Stand-in for Tencent GDT (YLH) com.qq.e.comm.util.AdError, a closed SDK that no registry serves:
 * the error the stand-in loads report when a test sets standin.StandIns.failLoads.
 */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
