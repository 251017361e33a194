/*
 * Shows a coin balance banner with an approximate cash value and two tappable entries that open
 * the withdraw screen and the withdraw history screen. Each constructor inflates the layout into
 * this view and looks up its children, then stores the context that the click handlers later use
 * to start activities. setData fills the texts and replaces both click listeners on every call.
 */
package com.lanrenor.lib_coin.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrenor.lib_coin.R;
import com.lanrenor.lib_coin.account.withdraw.NewWithdrawActivity;
import com.lanrenor.lib_coin.account.withdraw.history.WithdrawHistoryActivity;

import ad.util.Logger;
import lib.coin.core.account.CoinAccount;
import app.coin.utils.TimeFormatter;

public class MyCoinNewBannerView extends ConstraintLayout {
    public TextView tvCoin;
    public TextView tvCash;
    public TextView tvWithdraw;
    public View vJump;
    public Context context;


    public MyCoinNewBannerView(Context context) {
        super(context);
        init(context);
        // The field is stored after init, which gets the context as a parameter; only click
        // handlers that run later read it.
        this.context = context;
    }

    public MyCoinNewBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.context = context;
    }

    public MyCoinNewBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        this.context = context;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.coin__account_new_my_coin_layout, this);
        // 获取布局元素
        tvCoin = findViewById(R.id.tv_coin);
        tvCash = findViewById(R.id.tv_cash);
        tvWithdraw = findViewById(R.id.tv_withdraw);
        vJump = findViewById(R.id.v_jump);
    }

    // 设置金币数值并绑定提现与提现记录的点击跳转
    public void setData(CoinAccount.CoinItem coinItem) {
        tvCoin.setText(coinItem.getValue());
        // The coin text is set before parsing, so it still shows if conversion fails; a value that
        // is not a whole number, such as "12.5", makes Long.valueOf throw, the error is logged,
        // and tvCash keeps its previous text.
        try {
            String input = coinItem.getValue();

            tvCash.setText("≈" + TimeFormatter.Companion.truncateToTwoDecimals(Long.valueOf(input)) + "元");
        } catch (Exception e) {
            Logger.e("cherry", "format exception coinItem.value = $coinItem.value ");
        }
        tvWithdraw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewWithdrawActivity.class);
                context.startActivity(intent);
            }
        });
        vJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WithdrawHistoryActivity.class);
                context.startActivity(intent);
            }
        });
    }

}
