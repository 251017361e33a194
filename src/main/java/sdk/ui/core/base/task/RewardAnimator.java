package sdk.ui.core.base.task;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The news task page's reward animations: the top progress panel and the reward badge taking turns,
 * progress bars and numbers running to their new value, coins flying to the progress bar.
 */
public class RewardAnimator {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View rewardView;
    private View topProgress;

    public RewardAnimator(Context context) {
        this.context = context;
    }

    public void bindViews(View rewardView, View topProgress) {
        this.rewardView = rewardView;
        this.topProgress = topProgress;
    }

    /** Shows the top progress panel in place of the reward badge. */
    public void showTopProgress(View topProgress) {
        topProgress.setVisibility(View.VISIBLE);
        if (rewardView != null) {
            rewardView.setVisibility(View.GONE);
        }
    }

    /** After delayMillis the top panel gives its place back to the reward badge. */
    public void switchViews(final View topProgress, final View reward, long delayMillis) {
        topProgress.setVisibility(View.VISIBLE);
        reward.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                topProgress.setVisibility(View.GONE);
                reward.setVisibility(View.VISIBLE);
            }
        }, delayMillis);
    }

    public void animateProgress(ProgressBar bar, int progress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(bar, "progress", bar.getProgress(), progress);
        animator.setDuration(500);
        animator.start();
        bar.setProgress(progress);
    }

    public void animateNumber(final TextView view, final double value) {
        double from;
        try {
            from = Double.parseDouble(view.getText().toString());
        } catch (NumberFormatException e) {
            from = 0;
        }
        ValueAnimator animator = ValueAnimator.ofFloat((float) from, (float) value);
        animator.setDuration(500);
        animator.addUpdateListener(a -> view.setText(format((float) a.getAnimatedValue())));
        animator.start();
        view.setText(format(value));
    }

    private static String format(double v) {
        return v % 1 < 0.001 ? String.valueOf((int) v) : String.valueOf(v);
    }

    /** The six coins fly from where they are to the progress bar and disappear. */
    public void playCoinAnimation(ImageView c1, ImageView c2, ImageView c3, ImageView c4, ImageView c5, ImageView c6, ProgressBar target) {
        int[] to = new int[2];
        target.getLocationInWindow(to);
        ImageView[] coins = {c1, c2, c3, c4, c5, c6};
        for (int i = 0; i < coins.length; i++) {
            final ImageView coin = coins[i];
            int[] from = new int[2];
            coin.getLocationInWindow(from);
            TranslateAnimation move = new TranslateAnimation(0, to[0] - from[0], 0, to[1] - from[1]);
            move.setDuration(600);
            move.setStartOffset(i * 80L);
            coin.setVisibility(View.VISIBLE);
            coin.startAnimation(move);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coin.setVisibility(View.INVISIBLE);
                }
            }, 600 + i * 80L);
        }
    }
}
