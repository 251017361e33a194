package app.coin.video.floating;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.coin.utils.DensityUtil;

/**
 * The floating video timer: a round badge that drags and snaps to an edge like MagnetView2. Its
 * ring shows how much of the current round is counted; the centre shows the rounds left before
 * the big red package, or the coins of the red package once it is ready, while the badge jumps.
 */
public class MagnetView extends MagnetView2 {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final int size;
    private final float stroke;
    private float progress;
    private int countDown;
    private int incentive;
    private int amount;
    private ValueAnimator jump;

    public MagnetView(Context context) {
        super(context, null);
        size = DensityUtil.dip2px(context, 56F);
        stroke = DensityUtil.dip2px(context, 4F);
        setWillNotDraw(false);
    }

    public MagnetViewListener getMagnetViewListener() {
        return listener;
    }

    /**
     * @param progress   the part of the current round counted, 0 to 1
     * @param countDown  rounds left before the big red package
     * @param userSecond seconds counted so far
     */
    public void setProgress(float progress, int countDown, int userSecond) {
        this.progress = Math.min(1F, progress);
        this.countDown = countDown;
        invalidate();
    }

    /**
     * With incentive 1 the red package of amount coins is ready: the badge jumps until it is reset
     * or a later report takes the incentive away.
     */
    public void setCountdown(int incentive, int amount) {
        this.incentive = incentive;
        this.amount = amount;
        if (incentive == 1) {
            startJump();
        } else {
            stopJump();
        }
        invalidate();
    }

    public void resetView() {
        stopJump();
        progress = 0F;
        incentive = 0;
        amount = 0;
        invalidate();
    }

    /** True from the start of the jump until it is stopped. */
    public boolean isAnimating() {
        return jump != null;
    }

    private void startJump() {
        if (isAnimating()) {
            return;
        }
        final float height = DensityUtil.dip2px(getContext(), 6F);
        jump = ValueAnimator.ofFloat(0F, 1F);
        jump.setDuration(400);
        jump.setRepeatCount(ValueAnimator.INFINITE);
        jump.setRepeatMode(ValueAnimator.REVERSE);
        jump.addUpdateListener(animation -> setTranslationY(-height * (float) animation.getAnimatedValue()));
        jump.start();
    }

    private void stopJump() {
        if (jump != null) {
            jump.cancel();
            jump = null;
        }
        setTranslationY(0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = size / 2F;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FF4B3A"));
        canvas.drawCircle(half, half, half, paint);

        ring.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawArc(ring, 0F, 360F, false, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(ring, -90F, 360F * progress, false, paint);

        String text = incentive == 1 ? "+" + amount : String.valueOf(countDown);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 4F);
        canvas.drawText(text, half, half - (paint.descent() + paint.ascent()) / 2F, paint);
    }
}
