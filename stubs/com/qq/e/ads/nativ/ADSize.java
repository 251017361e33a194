/*
 * Stand-in for Tencent GDT com.qq.e.ads.nativ.ADSize (closed SDK): an express ad size in dp, where
 * -1 (full width) and -2 (auto height) ask the SDK to fit. The stand-in reads neither.
 */
package com.qq.e.ads.nativ;

public final class ADSize {
    public ADSize(int width, int height) {
    }
}
