/*
 * Maps one XML resource name to its int identifier constant.
 */
package com.tz.sdk.core;

public final class R$xml {
    public static final int tzsdk_path = 2131951641;
}
