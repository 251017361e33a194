/*
 * Shows a dialog that cannot be cancelled and that leads the user to a permission setting with a
 * staged animation. The constructor stores the activity and calls createDialog. That method first
 * lets the base class create the Dialog window, then inflates the layout, keeps the views to
 * animate and wires two buttons. Both buttons close the dialog and finish the activity, and one of
 * them opens the permission settings first. showWithAnimation shows the dialog, sizes the top
 * image area and schedules each animation step on a handler of the constructing thread.
 */
package ad.reward;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.AnimSwitch;

import ad.core.action.AdActionManager;
import ad.util.DeviceInfo;

public class ConfirmGuideDialog extends BaseDialog2 {

    public RelativeLayout topLayout;
    public ImageView leftFinger;
    public ImageView rightFinger;
    public AnimSwitch switchView;
    public ImageView bigStar1;
    public ImageView smallStar1;
    public ImageView bigStar2;
    public ImageView smallStar2;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog; every animation step below runs there.
     */
    public Handler handler;

    public ConfirmGuideDialog(Activity activity) {
        this.activity = activity;
        handler = new Handler();
        // If the activity is already finishing, nothing is built and the view fields stay null;
        // showWithAnimation checks for this through topLayout.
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
        // Repeats the base check. When the activity is gone, the base class made no Dialog, and
        // this block must not touch it.
        if (activity != null && !activity.isFinishing()) {
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_float_dialog_new, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            topLayout = contentView.findViewById(R.id.rl_top);
            leftFinger = contentView.findViewById(R.id.iv_finger_left);
            rightFinger = contentView.findViewById(R.id.iv_finger_right);
            switchView = contentView.findViewById(R.id.switch_2);
            bigStar1 = contentView.findViewById(R.id.iv_star_big1);
            smallStar1 = contentView.findViewById(R.id.iv_star_small1);
            bigStar2 = contentView.findViewById(R.id.iv_star_big2);
            smallStar2 = contentView.findViewById(R.id.iv_star_small2);
            // Neither back nor an outside touch closes the dialog, so the two buttons below are
            // the only ways out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    activity.finish();
                }
            });
            contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The settings are opened before the activity finishes, using the application
                    // context rather than the activity.
                    AdActionManager.getInstance().openPermissionSetting(activity.getApplicationContext());
                    activity.finish();
                }
            });
        }
    }

    public void showWithAnimation() {
        if (dialog == null) {
            createDialog();
        }
        // topLayout is null when createDialog skipped its body because the activity was finishing,
        // so nothing is shown.
        if (topLayout == null) {
            return;
        }
        super.show();
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        // The top area gets the dialog frame's width from the base class (40 dp per side) and a
        // height in the ratio 474:845. A width of 1000 px gives 1000 / 845 * 474 ≈ 560.9, cast
        // down to 560 px.
        layoutParams.width = DeviceInfo.getScreenWidth(activity) - DeviceInfo.dip2px(activity, 40f) * 2;
        layoutParams.height = (int) (layoutParams.width / (float)845 * 474f);
        topLayout.setLayoutParams(layoutParams);
        // Timeline from this call: the switch animates at 100 ms. The fingers slide toward each
        // other at 500 ms for 350 ms, then tilt at 770 ms for 900 ms. The four stars fade in at
        // 1270 ms for 400 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each finger moves 40 dp from its current translation, the left one to the right
                // and the right one to the left. A second run therefore starts from where the
                // first ended.
                ObjectAnimator xAnimator = ObjectAnimator.ofFloat(leftFinger, "translationX", leftFinger.getTranslationX(), leftFinger.getTranslationX()+DeviceInfo.dip2px(activity, 40f));
                xAnimator.setDuration(350);
                xAnimator.start();
                ObjectAnimator xAnimator2 = ObjectAnimator.ofFloat(rightFinger, "translationX", rightFinger.getTranslationX(), rightFinger.getTranslationX()-DeviceInfo.dip2px(activity, 40f));
                xAnimator2.setDuration(350);
                xAnimator2.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The rotation overshoots to -51 degrees and settles at -18. Pivoting at
                        // the bottom-left corner keeps the finger's base fixed; the right finger
                        // mirrors this about its bottom-right corner.
                        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(leftFinger, "rotation", 0, -51, -18);
                        leftFinger.setPivotX(0);
                        leftFinger.setPivotY(leftFinger.getHeight());
                        rotateAnimator.setDuration(900);
                        rotateAnimator.start();
                        ObjectAnimator rotateAnimator2 = ObjectAnimator.ofFloat(rightFinger, "rotation", 0, 51, 18);
                        rightFinger.setPivotX(rightFinger.getWidth());
                        rightFinger.setPivotY(rightFinger.getHeight());
                        rotateAnimator2.setDuration(900);
                        rotateAnimator2.start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Each star animates from fully transparent to opaque; the
                                // animator starts at alpha 0 whatever alpha the layout set.
                                ObjectAnimator bigAnimator = ObjectAnimator.ofFloat(bigStar1, "alpha", 0, 1);
                                bigAnimator.setDuration(400);
                                bigAnimator.start();
                                ObjectAnimator smallAnimator = ObjectAnimator.ofFloat(smallStar1, "alpha", 0, 1);
                                smallAnimator.setDuration(400);
                                smallAnimator.start();
                                ObjectAnimator bigAnimator2 = ObjectAnimator.ofFloat(bigStar2, "alpha", 0, 1);
                                bigAnimator2.setDuration(400);
                                bigAnimator2.start();
                                ObjectAnimator smallAnimator2 = ObjectAnimator.ofFloat(smallStar2, "alpha", 0, 1);
                                smallAnimator2.setDuration(400);
                                smallAnimator2.start();
                            }
                        }, 500);
                    }
                }, 270);
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The switch gets a 1000 ms animation before it is clicked, so the toggle plays
                // through performClick without any user input.
                switchView.setAnimDuration(1000);
                switchView.performClick();
            }
        }, 100);
    }

}
