/*
 * Stand-in for the widget factory inside ByteDance's content SDK (closed SDK): each widget is a
 * fragment with one plain view naming what it shows. A draw video starts playing when its page
 * is resumed and pauses when the page is paused, telling the draw listener with the video's
 * group id; the news feed plays nothing by itself.
 */
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class DPWidgetFactory implements IDPWidgetFactory {
    private static final AtomicLong GROUP_IDS = new AtomicLong(7000);

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        WidgetFragment fragment = new WidgetFragment();
        fragment.label = "news";
        return () -> fragment;
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        WidgetFragment fragment = new WidgetFragment();
        fragment.label = "video " + params.mAdCodeId;
        fragment.drawListener = params.mListener;
        fragment.groupId = GROUP_IDS.incrementAndGet();
        return () -> fragment;
    }

    public static final class WidgetFragment extends Fragment {
        String label = "";
        IDPDrawListener drawListener;
        long groupId;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.BLACK);
            view.setTextColor(Color.WHITE);
            view.setText(label);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (drawListener != null) {
                drawListener.onDPVideoPlay(details());
            }
        }

        @Override
        public void onPause() {
            if (drawListener != null) {
                drawListener.onDPVideoPause(details());
            }
            super.onPause();
        }

        private Map<String, Object> details() {
            Map<String, Object> map = new HashMap<>();
            map.put("group_id", groupId);
            return map;
        }
    }
}
