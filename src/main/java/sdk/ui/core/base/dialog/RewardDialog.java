package sdk.ui.core.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.core.PromptDialog;

/**
 * Asks a reader who leaves a news task early whether to go on: the message (pages left, the
 * reward), "继续阅读" keeps the page, "放弃奖励" leaves it (the host closes the page).
 */
public class RewardDialog extends Dialog {
    public RewardDialog(final Activity activity, String pagesLeft, String price, String message, final PromptDialog.ActionListener listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setTextColor(Color.parseColor("#333333"));
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        root.addView(text);
        TextView goOn = new TextView(activity);
        goOn.setText("继续阅读");
        goOn.setTextColor(Color.parseColor("#ff4444"));
        goOn.setPadding(pad, pad, pad, 0);
        goOn.setGravity(Gravity.CENTER);
        root.addView(goOn);
        TextView quit = new TextView(activity);
        quit.setText("放弃奖励");
        quit.setTextColor(Color.parseColor("#999999"));
        quit.setPadding(pad, pad, pad, 0);
        quit.setGravity(Gravity.CENTER);
        root.addView(quit);
        setContentView(root);
        goOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                } else {
                    activity.finish();
                }
            }
        });
    }
}
