/*
 * Stand-in only, no class of the real content SDK: the fragment behind the stand-in news feed
 * widget. It shows one line of text; once its view exists it reports, on the main looper,
 * onDPRequestStart, onDPRequestSuccess with one item and onDPRefreshFinish to the widget's
 * IDPNewsListener (onDPRequestFail when a test sets standin.StandIns.failLoads).
 */
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.StandIns;

public class DPNewsFeedFragment extends Fragment {
    private IDPNewsListener listener;

    /** For the fragment manager; a feed re-created this way reports to no listener. */
    public DPNewsFeedFragment() {
    }

    static DPNewsFeedFragment create(DPWidgetNewsParams params) {
        DPNewsFeedFragment fragment = new DPNewsFeedFragment();
        fragment.listener = params.listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText("Toutiao news feed");
        text.setGravity(Gravity.CENTER);
        return text;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StandIns.post(() -> {
            if (listener == null) {
                return;
            }
            Map<String, Object> request = new HashMap<>();
            listener.onDPRequestStart(request);
            if (StandIns.failLoads) {
                listener.onDPRequestFail(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE, request);
                return;
            }
            Map<String, Object> item = new HashMap<>();
            item.put("group_id", 1L);
            item.put("title", "Stand-in news item");
            listener.onDPRequestSuccess(Collections.singletonList(item));
            listener.onDPRefreshFinish();
        });
    }
}
