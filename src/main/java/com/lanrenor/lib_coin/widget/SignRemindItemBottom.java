/*
 * Binds one bottom sign-reminder step: an icon, an optional coin label, a description, and a bar
 * on each side of the icon, sized from the adapter's width and the icon's declared layout width.
 * Unlike SignRemindItem, every position uses the same width factor.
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

import app.signin.SignRemindBottomItemAdapter;
import app.coin.utils.DensityUtil;

public class SignRemindItemBottom extends AbsSignRemindItemBottom {

    public SignRemindItemBottom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@NonNull SignRemindBottomItemAdapter signRemindItem) {
        // The icon's width comes from its layout params, so it must be a fixed pixel value for the
        // sum below to hold.
        int itemRequestWidth = findViewById(R.id.icon).getLayoutParams().width;
        // The factor 25/20 is 1.25: width 80 and icon 40 give 100 - 40 = 60, halved to 30 per bar;
        // the cast truncates before the halving.
        int margin = (int)(signRemindItem.getWidth() * 25f / 20f - itemRequestWidth) / 2;
        // Both bars are 5dp tall, converted to pixels for the current density.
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
        // INVISIBLE keeps each hidden bar's space in the layout.
        vLeft.setVisibility(signRemindItem.isShowLeft() ? View.VISIBLE : View.INVISIBLE);
        vLeft.setBackground(ContextCompat.getDrawable(getContext(), signRemindItem.getLeftViewColor()));
        vRight.setVisibility(signRemindItem.isShowRight() ? View.VISIBLE : View.INVISIBLE);
        vRight.setBackground(ContextCompat.getDrawable(getContext(), signRemindItem.getRightViewColor()));
        ImageView icon = findViewById(R.id.icon);
        icon.setImageDrawable(ContextCompat.getDrawable(getContext(), signRemindItem.getImageResourceId()));
        TextView coin = findViewById(R.id.coin);
        // Null or empty text hides the coin label with GONE and skips resolving its color.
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
