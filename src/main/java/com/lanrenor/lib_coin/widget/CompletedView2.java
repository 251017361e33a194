/*
 * Draws a circular progress indicator: a filled circle, a full background ring just outside it,
 * and a foreground arc that grows clockwise from the top. Sizes and colors come from the
 * TasksCompletedView styleable, with dp defaults, and are fixed into three paints at construction.
 * setProgress stores the fraction and schedules a redraw.
 */
package com.lanrenor.lib_coin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanrenor.lib_coin.R;

import app.coin.utils.DensityUtil;

public class CompletedView2 extends View {

    public int circleColor;//圆背景颜色
    public int ringColor;//圆环颜色
    public int ringBgColor;//圆环背景颜色
    public float radius;//半径
    public float strokeWidth;//画笔宽度
    public float arcRadius;//弧线半径
    public int centerX;
    public int centerY;

    public float progress;//进度，0到1之间

    public Paint circlePaint;
    public Paint ringPaint;//圆环画笔
    public Paint ringBgPaint;//圆环背景画笔

    public RectF arcRect = new RectF();

    public CompletedView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run first, because initPaints copies colors and stroke width from the
        // fields it fills.
        initAttrs(context, attrs);
        initPaints();
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);

        radius = typedArray.getDimension(R.styleable.TasksCompletedView_radius, DensityUtil.dpToPx(context, 22f));
        strokeWidth = typedArray.getDimension(R.styleable.TasksCompletedView_strokeWidth, DensityUtil.dpToPx(context, 3f));
        circleColor = typedArray.getColor(R.styleable.TasksCompletedView_circleColor, 0xFFFFFFFF);
        ringColor = typedArray.getColor(R.styleable.TasksCompletedView_ringColor, 0xFFFFFFFF);
        ringBgColor = typedArray.getColor(R.styleable.TasksCompletedView_ringBgColor, 0xFFFFFFFF);
        // A stroke is centered on its path, so adding half its width puts the ring's inner edge on
        // the circle's edge: 22dp and 3dp give a 23.5dp path and a ring covering 22dp to 25dp.
        arcRadius = radius + strokeWidth / 2;
    }

    public final void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        ringBgPaint = new Paint();
        ringBgPaint.setAntiAlias(true);
        ringBgPaint.setColor(ringBgColor);
        ringBgPaint.setStyle(Paint.Style.STROKE);
        ringBgPaint.setStrokeWidth(strokeWidth);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The center comes from the current size on each draw; a 100x80 view gives (50, 40), and
        // an arc radius of 23.5 gives bounds from 26.5 to 73.5 across.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        //绘制圆形
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        //绘制圆环背景
        arcRect.left = centerX - arcRadius;
        arcRect.top = centerY - arcRadius;
        arcRect.right = centerX - arcRadius + arcRadius * 2;
        arcRect.bottom = centerY - arcRadius + arcRadius * 2;
        canvas.drawArc(arcRect, 0, 360, false, ringBgPaint);

        //绘制圆环
        arcRect.left = centerX - arcRadius;
        arcRect.top = centerY - arcRadius;
        arcRect.right = centerX - arcRadius + arcRadius * 2;
        arcRect.bottom = centerY - arcRadius + arcRadius * 2;
        // A start of -90 degrees is twelve o'clock; progress 0.25 sweeps 90 degrees clockwise to
        // three o'clock.
        canvas.drawArc(arcRect, -90, progress * 360, false, ringPaint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate queues the redraw from any thread; the value is stored as given, without
        // clamping.
        postInvalidate();
    }

}
