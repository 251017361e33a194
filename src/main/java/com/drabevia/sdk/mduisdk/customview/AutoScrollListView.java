package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The guide's app list: a ListView the guide scrolls itself (smoothScrollToPositionFromTop); the user cannot scroll it. */
public class AutoScrollListView extends ListView {
    public AutoScrollListView(Context context) {
        super(context);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return false;
    }
}
