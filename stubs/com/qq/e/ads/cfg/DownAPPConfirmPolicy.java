/*
 * Stand-in for Tencent GDT com.qq.e.ads.cfg.DownAPPConfirmPolicy (closed SDK): the download
 * confirmation choices this app passes. The stand-in ignores them.
 */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default,
    NOConfirm
}
