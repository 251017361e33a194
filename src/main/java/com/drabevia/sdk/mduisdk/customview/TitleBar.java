package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The task page's title bar: back, the title, a tips icon (two forms), the feedback entry and
 * close. A long press on the title runs the debug action.
 */
public class TitleBar extends LinearLayout {
    public interface DebugActionListener {
        void onDebugAction();
    }

    private final TextView back;
    private final TextView title;
    private final ImageView ivTips;
    private final ImageView ivTips2;
    private final TextView feedback;
    private final TextView close;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        back = text("返回");
        title = text("");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        ivTips = new ImageView(context);
        ivTips.setImageResource(android.R.drawable.ic_dialog_info);
        ivTips.setVisibility(GONE);
        ivTips2 = new ImageView(context);
        ivTips2.setImageResource(android.R.drawable.ic_menu_help);
        feedback = text("反馈");
        feedback.setVisibility(GONE);
        close = text("关闭");
        addView(back);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(ivTips);
        addView(ivTips2);
        addView(feedback);
        addView(close);
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.parseColor("#333333"));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setTitleText(String text) {
        title.setText(text == null ? "" : text);
    }

    public void setBackPressListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setCloseListener(OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    public void setKKZFeedbackListenr(OnClickListener listener) {
        feedback.setOnClickListener(listener);
    }

    public void setKKZFeedbackVisible(int visibility) {
        feedback.setVisibility(visibility);
    }

    public void setTipVisible(int visibility) {
        ivTips.setVisibility(visibility);
    }

    public void setTips2Listener(OnClickListener listener) {
        ivTips2.setOnClickListener(listener);
    }

    public ImageView getIv_tips2() {
        return ivTips2;
    }

    public void setVisible(int visibility) {
        setVisibility(visibility);
    }

    public void setDebugACtion(final DebugActionListener listener) {
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onDebugAction();
                }
                return true;
            }
        });
    }
}
