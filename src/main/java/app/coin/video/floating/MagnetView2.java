/*
 * Lets the user drag a FrameLayout inside its parent, then slides it to a spot 13 px from the left
 * or right edge. onTouchEvent drives the flow. On down it records the start point, refreshes the
 * bounds from the parent and stops any running slide; on move it follows the finger with Y
 * clamped; on up it snaps to the nearer side and reports a short press as a click to the
 * MagnetViewListener. AdsorbRunnable performs the slide on the main thread. A configuration change
 * re-snaps the view once the parent has laid out again and keeps the Y position across a turn to
 * landscape.
 */
package app.coin.video.floating;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.coin.utils.DensityUtil;

/**
 * 可拖动并在松手后吸附到父布局左右边缘的View。
 */
public class MagnetView2 extends FrameLayout {

    /**
     * These hold the view and raw finger positions at ACTION_DOWN. Moves are measured from them,
     * so the view keeps its offset under the finger.
     */
    public float viewStartX;
    public float viewStartY;
    public float downRawX;
    public float downRawY;
    public long downTime;
    /**
     * Holds the side chosen by the last updateLeftSide call. A configuration change re-snaps to
     * this side.
     */
    public boolean isOnLeft = true;
    /**
     * maxX is the largest left X that fits inside the parent and maxY is the parent's height. Both
     * stay 0 until updateBounds runs on a touch or a configuration change.
     */
    public int maxX;
    public int minY;
    public int maxY;
    /**
     * Holds the Y captured on a turn to landscape. A value of 0 means nothing is saved, so a real
     * Y of 0 cannot be remembered.
     */
    public float savedY;
    public AdsorbRunnable adsorber;
    public MagnetViewListener listener;


    public MagnetView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagnetView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        adsorber = new AdsorbRunnable();
        // Dragging cannot put the view's top higher than 25 dp.
        minY = DensityUtil.dip2px(getContext(),25F);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // Every action returns true, so the view consumes the whole gesture. Other actions, such
        // as cancel, trigger no snap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                updateBounds();
                // Stopping a running slide here keeps it from fighting the drag.
                AdsorbRunnable.cancelAdsorb(adsorber);
                break;
            case MotionEvent.ACTION_MOVE:
                moveWithTouch(event);
                if (listener != null) {
                    listener.onMove();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The saved landscape Y is dropped first, so the snap keeps the Y where the finger
                // released the view.
                clearSavedY();
                snapToNearestEdge();
                // A press shorter than 150 ms counts as a click, and the view still snaps.
                if (isQuickClick()) {
                    performMagnetClick();
                }
                break;
        }

        return true;
    }

    public final void recordTouchDown(MotionEvent event) {
        viewStartX = getX();
        viewStartY = getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downTime = System.currentTimeMillis();
    }

    public final void moveWithTouch(MotionEvent event) {
        float moveX = viewStartX + event.getRawX() - downRawX;
        float moveY = viewStartY + event.getRawY() - downRawY;
        // X follows the finger freely, while Y is clamped to minY through maxY - height. The
        // bottom limit is applied last, so it wins when the parent is too short for both.
        if (moveY < minY) {
            moveY = minY;
        }
        if (moveY > maxY - getHeight()) {
            moveY = maxY - getHeight();
        }
        setX(moveX);
        setY(moveY);
    }

    public void snapToNearestEdge() {
        adsorbToEdge(updateLeftSide(), false);
    }

    public void adsorbToEdge(boolean left, boolean immediate) {
        // 13 is in raw pixels, not dp. With a parent 1080 wide and a view 200 wide, maxX is 880,
        // so the target X is 13 or 867.
        float edgeX = left ? 13 : maxX - 13;
        float edgeY = getY();
        // A saved landscape Y is used once and then cleared. Passing immediate as true ignores it
        // but leaves it stored.
        if (!immediate && savedY != 0f) {
            edgeY = savedY;
            clearSavedY();
        }
        // The top limit here is 0, not minY, so a slide may end higher than a drag can reach.
        edgeY = Math.min(Math.max(0f, edgeY), maxY - getHeight());

        adsorber.startAdsorb(edgeX, edgeY);
    }

    public void performMagnetClick() {
        if (listener != null) {
            listener.onClick(this);
        }
    }

    public boolean updateLeftSide() {
        // maxX / 2 is integer division. Comparing the left X with it is the same as comparing the
        // view's center with the parent's center: with maxX 880, the view goes left when X is
        // below 440.
        isOnLeft = getX() < maxX / 2;
        return isOnLeft;
    }

    public boolean isQuickClick() {
        // Measures wall-clock time from ACTION_DOWN to ACTION_UP, whatever distance was moved.
        return System.currentTimeMillis() - downTime < 150;
    }

    public void updateBounds() {
        ViewGroup parent = (ViewGroup) getParent();
        // Without a parent, the previous bounds remain.
        if (parent != null) {
            maxX = parent.getWidth() - getWidth();
            maxY = parent.getHeight();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (getParent() == null) {
            return;
        }
        final boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        saveYIfLandscape(landscape);
        ViewGroup parent = (ViewGroup) getParent();
        // Posting to the parent defers the work until after the new layout, so updateBounds reads
        // the new sizes. A turn to landscape stores Y and slides with immediate true, which keeps
        // the current Y. A turn back passes false, so the stored Y, say 800, is restored and
        // cleared.
        parent.post(new Runnable() {
            @Override
            public void run() {
                updateBounds();
                adsorbToEdge(isOnLeft, landscape);
            }
        });
    }

    public final void saveYIfLandscape(boolean landscape) {
        if (landscape) {
            savedY = getY();
        }
    }

    public final void clearSavedY() {
        savedY = 0F;
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setX(float x) {
        super.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
    }

    public class AdsorbRunnable implements Runnable {
        public Handler handler;
        public long startTime;
        public float targetX;
        public float targetY;

        public AdsorbRunnable() {
            // Bound to the main looper, so every frame runs on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }

        /**
         * Adsorb itself to the target.
         */
        public void startAdsorb(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;
            startTime = System.currentTimeMillis();
            // The first frame runs on a later turn of the main loop.
            handler.post(this);
        }

        public static void cancelAdsorb(AdsorbRunnable adsorber) {
            adsorber.cancel();
        }

        @Override
        public void run() {
            // Stops the loop once the view's root is no longer attached to a parent.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Each frame moves by the remaining distance times the elapsed fraction of 400 ms. The
            // steps grow as time passes, and the frame at progress 1 lands exactly on the target.
            // For example, 200 px left to go at 100 ms moves 50 px.
            float progress = Math.min(1, (System.currentTimeMillis() - startTime) / 400f);
            float destinationX = (targetX - MagnetView2.this.getX()) * progress;
            float destinationY = (targetY - MagnetView2.this.getY()) * progress;

            translate(MagnetView2.this, destinationX, destinationY);
            if (progress < 1) {
                // Reposted with no delay, so frames run as often as the main queue allows until
                // 400 ms have passed.
                handler.post(this);
            }
        }

        public final void cancel() {
            // Removes only pending frames; the view stays wherever the slide left it.
            handler.removeCallbacks(this);
        }
    }

    /**
     * Applies the relative move that each animation frame computes.
     */
    public final void translateBy(float distanceX, float distanceY) {
        setX(getX() + distanceX);
        setY(getY() + distanceY);
    }

    public static void translate(MagnetView2 instance, float distanceX, float distanceY) {
        instance.translateBy(distanceX, distanceY);
    }

    public static boolean isOnLeft(MagnetView2 instance) {
        return instance.isOnLeft;
    }
}
