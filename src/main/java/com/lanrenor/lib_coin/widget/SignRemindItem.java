/*
 * Binds one sign-reminder step from its adapter: an icon, an optional coin label, a description,
 * and a short bar on each side of the icon. The bar width comes from the adapter's width and the
 * icon's declared layout width, with one factor for position 0 and another for every other
 * position.
 */
package com.lanrenor.lib_coin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanrenor.lib_coin.R;

import app.signin.SignRemindItemAdapter;
import app.coin.utils.DensityUtil;

public class SignRemindItem extends AbsSignRemindItem {

    public SignRemindItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@NonNull SignRemindItemAdapter signRemindItem) {
        // The width is read from the layout params, so the icon needs a fixed pixel width;
        // WRAP_CONTENT or MATCH_PARENT would enter the sum as a negative constant.
        int itemRequestWidth = findViewById(R.id.icon).getLayoutParams().width;
        int margin;
        if (signRemindItem.getPosition() == 0) {
            margin = (signRemindItem.getWidth() - itemRequestWidth) / 2;
        } else {
            // The cast truncates before the integer halving: width 100 and icon 40 give (122 - 40)
            // / 2 = 41, while position 0 gives (100 - 40) / 2 = 30.
            margin = (int)(signRemindItem.getWidth() * 61f / 50f - itemRequestWidth) / 2;
        }
        int itemHeight = DensityUtil.dpToPx(getContext(), 5f);
        View vLeft = findViewById(R.id.v_left);
        ViewGroup.LayoutParams layoutParams = vLeft.getLayoutParams();
        layoutParams.width = margin;
        layoutParams.height = itemHeight;
        View vRight = findViewById(R.id.v_right);
        ViewGroup.LayoutParams layoutParams2 = vRight.getLayoutParams();
        layoutParams2.width = margin;
        layoutParams2.height = itemHeight;
        vRight.setLayoutParams(layoutParams2);
        // INVISIBLE, unlike GONE, keeps a hidden bar's space in the layout.
        vLeft.setVisibility(signRemindItem.isShowLeft() ? View.VISIBLE : View.INVISIBLE);
        vLeft.setBackground(ContextCompat.getDrawable(getContext(), signRemindItem.getLeftViewColor()));
        vRight.setVisibility(signRemindItem.isShowRight() ? View.VISIBLE : View.INVISIBLE);
        vRight.setBackground(ContextCompat.getDrawable(getContext(), signRemindItem.getRightViewColor()));
        ImageView icon = findViewById(R.id.icon);
        icon.setImageDrawable(ContextCompat.getDrawable(getContext(), signRemindItem.getImageResourceId()));
        TextView coin = findViewById(R.id.coin);
        // Null or empty text hides the coin label with GONE, and its color is resolved only when
        // there is text.
        if (!TextUtils.isEmpty(signRemindItem.getTvText())) {
            coin.setText(signRemindItem.getTvText());
            coin.setTextColor(ContextCompat.getColor(getContext(), signRemindItem.getTvColorResourceId()));
            coin.setVisibility(VISIBLE);
        } else {
            coin.setVisibility(GONE);
        }
        TextView tvDesc = findViewById(R.id.tv_desc);
        tvDesc.setText(signRemindItem.getTvDesc());
        tvDesc.setTextColor(ContextCompat.getColor(getContext(), signRemindItem.getTvDescColorResourceId()));

    }
}
