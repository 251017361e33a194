/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.IDPNativeData, a closed SDK that no
 * registry serves: one news item, which this app only passes along.
 */
package com.bytedance.sdk.dp;

public interface IDPNativeData {
}
