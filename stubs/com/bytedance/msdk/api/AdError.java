/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.AdError (closed SDK): the error the
 * stand-in loads report when a test sets standin.StandIns.failLoads. Not to be confused with GDT's
 * com.qq.e.comm.util.AdError.
 */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
