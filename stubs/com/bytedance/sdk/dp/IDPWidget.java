/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.IDPWidget (closed SDK): one content
 * widget, shown through its fragment.
 */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
