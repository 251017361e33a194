/*
 * Builds a dialog that cannot be cancelled by the user, shows it centered at content size over a
 * light dim, and records analytics events on show and on taps. The constructor looks up the title,
 * button and close views, so setData works only after construction. setData sets the title and
 * wires both taps, and each tap records its event before calling the caller's listener.
 */
package com.lanrenor.lib_coin.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenor.lib_coin.R;
import com.lanrenor.lib_coin.core.components.BaseDialog;

import app.analytics.impl.Analytics;

public class NewUserDialog  extends BaseDialog {
    public TextView title3;
    public ImageView btn_view;
    public View close_view;

    public NewUserDialog(Context context) {
        super(context);
        setContentView(R.layout.coin__account_dialog_new_user_layout);
        // Neither the back key nor a tap outside the dialog cancels it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        title3 = (TextView)findViewById(R.id.title3);
        btn_view = (ImageView)findViewById(R.id.btn);
        close_view = findViewById(R.id.close);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //设置背景遮罩
            layoutParams.dimAmount = 0.2f;
            // Window attributes are set in onStart, after the window exists; getWindow can return
            // null, so the null check is needed.
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public void setData(String title,
                        View.OnClickListener onBtnClick,
                        View.OnClickListener onCloseClick) {
        title3.setText(title);
        btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded even when onBtnClick is null; a null listener only skips
                // forwarding.
                Analytics.getInstance().record("COIN_SDK_new_user_dialog_click_b");
                if (onBtnClick != null) {
                    onBtnClick.onClick(v);
                }
            }
        });
        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().record("COIN_SDK_new_user_dialog_click_c");
                if (onCloseClick != null) {
                    onCloseClick.onClick(v);
                }
            }
        });
    }

    @Override
    public void show() {
        // The show event is recorded only after super.show returns.
        super.show();
        Analytics.getInstance().record("COIN_SDK_new_user_dialog_show");
    }
}
