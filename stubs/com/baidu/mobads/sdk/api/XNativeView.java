/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not the vendor's code: only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    private NativeResponse nativeItem;
    private INativeViewClickListener clickListener;

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onNativeViewClick(XNativeView.this);
                }
            }
        });
    }

    public void setNativeItem(NativeResponse nativeItem) {
        this.nativeItem = nativeItem;
    }

    public void setNativeViewClickListener(INativeViewClickListener listener) {
        this.clickListener = listener;
    }

    public void render() {
        removeAllViews();
        if (nativeItem != null) {
            addView(new View(getContext()));
        }
    }

    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }
}
