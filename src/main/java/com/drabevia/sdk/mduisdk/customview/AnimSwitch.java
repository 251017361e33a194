package com.drabevia.sdk.mduisdk.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The guide's on/off switch: a track and a thumb that slides over animDuration ms when the switch is clicked. */
public class AnimSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private long animDuration = 300;
    private float position;

    public AnimSwitch(Context context) {
        this(context, null);
    }

    public AnimSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        position = checked ? 1f : 0f;
        invalidate();
    }

    public void setAnimDuration(long duration) {
        this.animDuration = duration;
    }

    @Override
    public boolean performClick() {
        checked = !checked;
        ValueAnimator animator = ValueAnimator.ofFloat(position, checked ? 1f : 0f);
        animator.setDuration(animDuration);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        paint.setColor(checked ? Color.parseColor("#4cd964") : Color.parseColor("#cccccc"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float r = h / 2 - 2;
        canvas.drawCircle(h / 2 + position * (w - h), h / 2, r, paint);
    }
}
