/*
 * Plays a scripted, self-closing animation that finds the host app in a list of apps and toggles a
 * switch next to it. onCreate styles the status bar, caches the application context, a main-thread
 * Handler and the host app name, binds the views, then builds the list on a worker thread.
 * buildAppList gives the list to both adapters on the UI thread and chains handler posts. The
 * posts scroll both lists to scrollPosition, reveal the second list, slide in the right panel,
 * pulse the finger image and click the switch. The activity then finishes about 5.5 s after the
 * first post (500+1000+1500+2000+500 ms).
 */
package com.drabevia.sdk.mduisdk.permission;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.AnimSwitch;
import com.drabevia.sdk.mduisdk.customview.AutoScrollListView;
import com.drabevia.sdk.mduisdk.customview.WaveView;

import ad.core.BrowserActivity;
import ad.sdk.core.base.model.AppItem;
import ad.sdk.core.base.model.AppListAdapter;
import ad.util.AppUtils;
import ad.util.BitmapUtils;
import ad.util.DeviceInfo;
import app.coin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AppListActivity extends BrowserActivity {
    /**
     * Application context taken in onCreate, used for adapters, icons, screen size and toasts so
     * the delayed runnables don't hold the activity as their context.
     */
    private Context appContext2;

    private AutoScrollListView listView;
    private AppListAdapter adapter;

    /**
     * Second list, fed with setSwitchData rather than setData and made visible only in the second
     * step of the chain.
     */
    private AutoScrollListView secondListView;
    private AppListAdapter secondAdapter;

    private LinearLayout rightLayout;
    private View centerView;

    private AnimSwitch animSwitch;
    private WaveView waveView;

    private ImageView fingerView;
    private ImageView iconView;
    private TextView appNameView;
    private TextView versionView;

    /**
     * Row index both lists scroll to; written by buildAppList before the first post reads it, and
     * the handler post orders that write before the read.
     */
    private int scrollPosition;

    /**
     * Created in onCreate on the main thread, so every runnable posted from the worker thread in
     * buildAppList runs on the main thread and may touch views.
     */
    private Handler handler;

    private String ownAppName;

    // The host app is skipped here; it is added once at a fixed place in the list
    private void addIfNotOwn(List<AppItem> list, AppItem appItem) {
        // Exact, case-sensitive match on the display name; a bundled entry whose name equals the
        // host name is dropped.
        if (!ownAppName.equals(appItem.getName())) {
            list.add(appItem);
        }
    }

    /**
     * Runs on the worker thread started in onCreate; needs initViews to have run, since the
     * adapters and views it uses are read in its posted runnables.
     */
    private void buildAppList() {
        try {
            final List<AppItem> list = new ArrayList<>();

            addIfNotOwn(list, new AppItem("3699游戏", getResources().getDrawable(R.drawable.mdtec_icon_3699)));
            addIfNotOwn(list, new AppItem("Atonish", getResources().getDrawable(R.drawable.mdtec_icon_atoshi)));
            addIfNotOwn(list, new AppItem("全民恐龙乐园", getResources().getDrawable(R.drawable.mdtec_icon_diamosous)));
            addIfNotOwn(list, new AppItem("疯看浏览器", getResources().getDrawable(R.drawable.mdtec_icon_fengkan)));
            addIfNotOwn(list, new AppItem("秒玩小游戏", getResources().getDrawable(R.drawable.mdtec_icon_game)));
            addIfNotOwn(list, new AppItem("计步宝", getResources().getDrawable(R.drawable.mdtec_icon_jibubao)));
            addIfNotOwn(list, new AppItem("晶彩看点", getResources().getDrawable(R.drawable.mdtec_icon_jingcai)));
            addIfNotOwn(list, new AppItem("聚看点", getResources().getDrawable(R.drawable.mdtec_icon_jukandian)));
            addIfNotOwn(list, new AppItem("快音", getResources().getDrawable(R.drawable.mdtec_icon_kuaiying)));
            addIfNotOwn(list, new AppItem("酷狗大字版", getResources().getDrawable(R.drawable.mdtec_icon_kugou)));
            addIfNotOwn(list, new AppItem("趣泡泡", getResources().getDrawable(R.drawable.mdtec_icon_paopao)));

            // Added without the check and with the real launcher icon, so the host appears once at
            // this slot; with no earlier match it sits at index 11, after the eleven bundled
            // entries above.
            list.add(new AppItem(ownAppName, BitmapUtils.getAppIcon(appContext2)));

            addIfNotOwn(list, new AppItem("QQ浏览器", getResources().getDrawable(R.drawable.mdtec_icon_qq)));
            addIfNotOwn(list, new AppItem("趣看点", getResources().getDrawable(R.drawable.mdtec_icon_qukandian)));
            addIfNotOwn(list, new AppItem("酷狗铃声", getResources().getDrawable(R.drawable.mdtec_icon_ring)));
            addIfNotOwn(list, new AppItem("腾讯管家", getResources().getDrawable(R.drawable.mdtec_icon_tencent)));
            addIfNotOwn(list, new AppItem("WIFI增强宝", getResources().getDrawable(R.drawable.mdtec_icon_wifi)));
            addIfNotOwn(list, new AppItem("WIFI伴侣", getResources().getDrawable(R.drawable.mdtec_icon_wifi_componion)));
            addIfNotOwn(list, new AppItem("疯狂小怪兽", getResources().getDrawable(R.drawable.mdtec_icon_xiaoguaishou)));

            // Fixed target row for both lists; it does not follow the host entry's index, which is
            // 10 if one earlier entry was dropped.
            scrollPosition = 12;

            // The list is built off the main thread, so the adapters are only given it on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(list);
                    secondAdapter.setSwitchData(list);
                }
            });

            // Scripted sequence: scroll both lists, reveal the switch panel, tap the switch, then close
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("AppList", "position" + scrollPosition);
                    // Brings row scrollPosition to half the screen height from the top over 500
                    // ms; on a 1920 px screen that row's top ends 960 px down.
                    listView.smoothScrollToPositionFromTop(scrollPosition, DeviceInfo.getScreenHeight(appContext2) / 2, 500);
                    secondListView.smoothScrollToPositionFromTop(scrollPosition, DeviceInfo.getScreenHeight(appContext2) / 2, 500);

                    // Step two runs 1000 ms after the scrolls start, giving the 500 ms scrolls
                    // time to finish before the centre view and second list appear.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            centerView.setVisibility(View.VISIBLE);
                            secondListView.setVisibility(View.VISIBLE);
                            secondAdapter.refresh();

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // false makes the panel slide in from the right; the animation
                                    // is started before the panel is made visible so it is not
                                    // drawn in place first.
                                    Animation animation = AnimationUtils.makeInAnimation(appContext2, false);
                                    rightLayout.startAnimation(animation);
                                    rightLayout.setVisibility(View.VISIBLE);

                                    // This post and the one below are both scheduled from the
                                    // panel step, so the finger pulse fires 1000 ms and the switch
                                    // click 2000 ms after the panel slides in.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Scales the finger 1.5 to 1 to 1.5 on both axes
                                            // together, one pass, 1000 ms in all, ending at the
                                            // same size it started at.
                                            ObjectAnimator animatorX = ObjectAnimator.ofFloat(fingerView, "scaleX", new float[]{1.5f, 1f, 1.5f});
                                            animatorX.setRepeatCount(0);
                                            ObjectAnimator animatorY = ObjectAnimator.ofFloat(fingerView, "scaleY", new float[]{1.5f, 1f, 1.5f});
                                            animatorY.setRepeatCount(0);

                                            AnimatorSet animatorSet = new AnimatorSet();
                                            animatorSet.play(animatorX).with(animatorY);
                                            animatorSet.setDuration(1000);
                                            animatorSet.start();
                                            // Toast text names the host app as read from AppUtils
                                            // at this moment.
                                            ToastUtil.showToast(appContext2, "找到" + AppUtils.getAppName(appContext2) + "，开启查看使用权限");
                                        }
                                    }, 1000);

                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            animSwitch.performClick();
                                            waveView.start();
                                            waveView.stop();

                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Closes the activity 500 ms after the switch click,
                                                    // ending the sequence without user input.
                                                    finish();
                                                }
                                            }, 500);
                                        }
                                    }, 2000);
                                }
                            }, 1500);
                        }
                    }, 1000);
                }
            }, 500);

        } catch (Exception e) {
            // Anything thrown while building the list is only logged; if it happens before the
            // first post, no step of the chain is scheduled and the activity stays open.
            e.printStackTrace();
            Log.e("AppList", "Exception:" + e.getMessage());
        }
    }

    /**
     * Binds views and sets up both adapters with null data; the real list arrives later through
     * setData and setSwitchData.
     */
    private void initViews() {
        listView = (AutoScrollListView) findViewById(R.id.recyclerview);
        adapter = new AppListAdapter(appContext2, null);
        listView.setAdapter(adapter);

        secondListView = (AutoScrollListView) findViewById(R.id.recyclerview2);
        secondAdapter = new AppListAdapter(appContext2, null);
        secondListView.setAdapter(secondAdapter);

        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        centerView = findViewById(R.id.view_center);
        animSwitch = (AnimSwitch) findViewById(R.id.switch1);
        waveView = (WaveView) findViewById(R.id.wave_view2);
        // Wave starts at a 10 px radius and runs 5000 ms per cycle, filled in the given colour
        // with an easing that slows toward the end.
        waveView.setInitialRadius(10);
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#ffd044"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());

        fingerView = (ImageView) findViewById(R.id.iv_finger2);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        versionView = (TextView) findViewById(R.id.tv_app_version);

        // The header shows the host app's name, version and icon, the same details the list entry
        // at the fixed slot uses.
        appNameView.setText(AppUtils.getAppName(appContext2));
        // Concatenating with an empty string makes sure setText gets a String whatever
        // getVersionName returns.
        versionView.setText(AppUtils.getVersionName(appContext2, getPackageName()) + "");
        iconView.setImageBitmap(BitmapUtils.getAppIcon(appContext2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdtec_activity_app_list);

        // setStatusBarColor and the system-bar flags exist from API 21 on, so older devices keep
        // the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Lays content out behind the transparent status bar while keeping insets stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setLightStatusBar(true);
        }

        // These fields must be set before initViews and the worker thread, both of which read
        // appContext2, handler and ownAppName.
        appContext2 = getApplicationContext();
        handler = new Handler();

        // Prefixing an empty string turns a null name into the text "null", so the equals call in
        // addIfNotOwn cannot throw.
        ownAppName = "" + AppUtils.getAppName(appContext2);

        initViews();

        new Thread(new Runnable() {
            @Override
            public void run() {
                buildAppList();
            }
        }).start();
    }
}
