/*
 * Shows a dialog with an animated, endlessly repeating walkthrough of switching on a permission,
 * showing this app's name and icon in a list row. createDialog lets the base class create the
 * Dialog, then inflates the layout, configures a wave effect and wires a button that opens the
 * permission settings and closes the dialog. showGuide shows the dialog and starts playGuide,
 * which schedules one round of steps on a handler and reposts itself at the end. Any close reports
 * onConfirm, clears the handler and finishes the activity.
 */
package ad.reward;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.AnimSwitch;
import com.drabevia.sdk.mduisdk.customview.WaveView;

import ad.core.action.AdActionManager;
import ad.util.AppUtils;
import ad.util.BitmapUtils;

public class GuideDialog extends BaseDialog2 {

    public ScrollView scrollView;
    public TextView titleText;
    public RelativeLayout upLayout;
    public TextView nameText;
    public ImageView logoImage;
    public ImageView fingerImage;
    public AnimSwitch switchView;
    public WaveView waveView;
    /**
     * Posts to the looper of the constructing thread. Every guide step is queued here, so removing
     * its callbacks stops the loop.
     */
    public Handler handler;

    public GuideDialog(Activity activity) {
        this.activity = activity;
        handler = new Handler();
        createDialog();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void createDialog() {
        super.createDialog();
        if (activity != null && !activity.isFinishing()) {
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_float_dialog, null);
            TextView textView = contentView.findViewById(R.id.tv_download);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            // Runs on every close, whether from the button below or any other cancel, so the
            // listener gets onConfirm for any close.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    // Clearing all pending posts ends the playGuide loop, which otherwise reposts
                    // itself without end.
                    handler.removeCallbacksAndMessages(null);
                    // 引导dialog关闭后结束页面
                    activity.finish();
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settings are opened first and the dialog is closed after. Closing then
                    // finishes the activity through the dismiss listener.
                    AdActionManager.getInstance().openPermissionSetting(activity);
                    dismiss();
                }
            });
            waveView = contentView.findViewById(R.id.wave_view);
            // The wave is configured once here; playGuide only starts and stops it.
            waveView.setInitialRadius(10f);
            waveView.setDuration(5000L);
            waveView.setStyle(Paint.Style.FILL);
            waveView.setColor(Color.parseColor("#ffd044"));
            waveView.setInterpolator(new LinearOutSlowInInterpolator());
            scrollView = contentView.findViewById(R.id.scrollView);
            fingerImage = contentView.findViewById(R.id.iv_finger);
            switchView = contentView.findViewById(R.id.switch_1);
            titleText = contentView.findViewById(R.id.tv_title);
            upLayout = contentView.findViewById(R.id.rl_up);
            nameText = contentView.findViewById(R.id.tv_name);
            logoImage = contentView.findViewById(R.id.iv_logo);
            String appName = AppUtils.getAppName(activity);
            nameText.setText(appName);
            Bitmap iconBitmap = BitmapUtils.getAppIcon(activity);
            logoImage.setImageBitmap(iconBitmap);
        }
    }

    // 循环播放开启权限的引导动画
    public final void playGuide() {
        // Round timeline after the 1000 ms delay: reset and row slide-in at 0, fling at 800 ms,
        // finger pulse and step-two title at 2000 ms, switch toggle and wave at 2500 ms, reset and
        // next round at 3500 ms. One round therefore takes 4500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each round first jumps the list back up by 3300 px and unchecks the switch, so
                // every round starts from the same state.
                scrollView.scrollBy(0, -3300);
                titleText.setText("1、找到列表中的本应用名字");
                switchView.setChecked(false);
                upLayout.setVisibility(View.VISIBLE);
                // translationY sets an absolute target, so the row moves to -100 px from its
                // laid-out position while animating to alpha 1 over 1 s.
                upLayout.animate().setDuration(1000).translationY(-100).alpha(1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 800 ms into the round, the list is flung down again toward the row.
                        scrollView.fling(3300);
                    }
                }, 800);
                // One 1000 ms press pulse of the finger, shrinking to 0.8 and back. The set is
                // built now and started at 2000 ms.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(fingerImage, "scaleX", 1f, 0.8f, 1f);
                scaleX.setRepeatCount(0);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(fingerImage, "scaleY", 1f, 0.8f, 1f);
                scaleY.setRepeatCount(0);
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleX).with(scaleY);
                animatorSet.setDuration(1000);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animatorSet.start();
                        titleText.setText("2、点击右边开关开启权限");
                    }
                }, 2000);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchView.performClick();
                        waveView.start();
                    }
                }, 2500);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The row is hidden and snapped back to +100 in 1 ms so the next round can
                        // slide it up again. playGuide then queues the next round 1000 ms later.
                        waveView.stop();
                        upLayout.setVisibility(View.INVISIBLE);
                        upLayout.animate().setDuration(1).translationY(100).alpha(1);
                        playGuide();
                    }
                }, 3500);
            }
        }, 1000);
    }

    public void showGuide() {
        if (dialog == null) {
            createDialog();
        }
        // scrollView is null when createDialog did nothing because the activity was finishing;
        // playGuide would fail on it.
        if (scrollView == null) {
            return;
        }
        super.show();
        playGuide();
    }
}
