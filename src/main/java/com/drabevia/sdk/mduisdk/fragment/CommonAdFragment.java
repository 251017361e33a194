/*
 * Shows a task page in a WebView inside a fragment and runs a timed "read N pages for a reward"
 * task over it. onCreateView sets up the views, the AdConfig task manager and its video-countdown
 * listener, the WebView clients and a JS bridge, then loads the entry URL. initTaskData reads each
 * task's settings from the host activity's intent. Swipes, page-load progress and a timer posted
 * on timerHandler together lower remainingPages and lead to onPageRead or completeAll. completeAll
 * reports to the server, and a success plays the coin animation or shows a toast; back and close
 * are intercepted while a task is running.
 */
package com.drabevia.sdk.mduisdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.TipActivity2;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.customview.ToastRewardView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import ad.core.AdCallback;
import sdk.ui.core.base.AdResult;
import ad.core.AppInfo;
import ad.core.AppInfoHolder;
import ad.core.BrowserActivity;
import ad.core.PrefKeys;
import ad.core.PromptDialog;
import g.r.a.a.jsbridge.JsBridge;
import sdk.ui.core.base.bridge.TaskBean;
import sdk.ui.core.base.dialog.RewardDialog;
import sdk.ui.core.base.task.AdConfig;
import ad.sdk.task.core.cpa.CpaTracker;
import sdk.ui.core.base.task.RewardAnimator;
import app.adurl.UrlConstant;
import ad.util.AppUtils;
import ad.util.DeviceInfo;
import ad.util.HttpUtils;
import ad.util.Logger;
import ad.util.PrefStore;
import sdk.ui.core.base.util.RefreshFlag;
import ad.util.ShareUtils;
import app.coin.utils.ToastUtil;
import sdk.ui.core.base.video.RewardVideoConfig;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseWebFragment for initWebSettingForX5, callH5Action, showMessage, showProxyDialog
 * and the file-chooser fields and methods used below.
 */
public class CommonAdFragment extends BaseWebFragment {
    private Activity activity;
    private Context context;
    private View rootView;
    private Intent intent;

    protected Handler timerHandler;// 计时器
    /**
     * Runs the one-second countdown in the bottom hint. Each message lowers countdownSeconds and,
     * while the value is still above zero, posts itself again one second later. Example: with
     * timeMillis 5000, startCountdown sets 5, and the messages show 4, 3, 2 and 1; the fifth
     * brings it to 0 and stops without redrawing.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            --countdownSeconds;
            if (countdownSeconds > 0) {
                countdownHandler.sendEmptyMessageDelayed(1, 1000l);
                String msgHtml = "需浏览<font color='red'>" + countdownSeconds + "</font>秒，完成<font" +
                        " color='red'>1</font>次阅读";
                setBottomHtml(msgHtml);
            }
        }

    };

    /**
     * Lowered once for each page that counts as read; onPageRead and completeAll compare it with
     * totalPages.
     */
    private int remainingPages = 5;    // 还需阅读的新闻总数
    private int totalPages = 5;    // 需阅读的新闻总数
    /**
     * When true, a swipe starts the read timer. When false, a finished page load starts it.
     */
    private boolean needScroll = true;    // 是否需要滑动页面
    private int timeMillis = 5000;    // 需要阅读时长
    private boolean isMove = false;    // 是否滑动页面
    /**
     * Set by the startCountdown timer once timeMillis has passed; page-load completion checks it
     * together with isMove.
     */
    private boolean isTimeUp = false;    // 是否到了规定停留时长
    private String taskId;    // 任务ID
    private boolean backPressed;//是否返回
    private boolean isNewsTask;//是否为新闻任务，新闻任务需要展示金币动画
    /**
     * Filled by taskManager.parseTaskList from the server's task list response; nextTask picks the
     * following entry from it.
     */
    private List<TaskBean> rewardTasks = new ArrayList<>();// 奖励任务列表
    private ToastRewardView toastRewardView;
    private ImageView iv_coin1, iv_coin2, iv_coin3, iv_coin4, iv_coin5, iv_coin6;
    private LinearLayout ll_top_progress, ll_net_error;
    private RewardAnimator rewardAnimator;
    private AdConfig taskManager;
    private RelativeLayout rl_coin, rl_reward_time;
    private ProgressBar progressBarTop, progressBar2;
    private TextView tv_earn, tv_earn_left, tv_progress, tv_reward_next, tv_reward_time, tv_reward_all, tv_bottom_text;
    private boolean isTiming;// 是否正在计时

    private LinearLayout ll_bottom_next;
    private LinearLayout ll_bottom;
    private RelativeLayout rl_reward;
    private String outsideTaskType;//外链任务类型
    /**
     * Holds the reward text shown in hints and dialogs, such as the default "10金币"; initTaskData
     * replaces it from the intent.
     */
    private String outsideTaskPrice = "10金币";
    private String rewardNum;//奖励数量
    private String rewardUnit;//奖励单位
    /**
     * Y position recorded on ACTION_DOWN, so that ACTION_UP can measure how far the finger
     * travelled vertically.
     */
    private float touchStartY = 0;// 触摸起始点的Y坐标
    /**
     * Set on every touch-down and reset by initTaskData. A finished load only counts toward
     * reading when it is set or when outsideTaskType is "1" or "2".
     */
    private boolean isClick;

    private TextView tv_earn_goon;
    private JsBridge taskJsInterface;
    private CpaTracker navigator;
    private AdResult backPressListener;

    private TitleBar titleBar;
    public WebView webView;
    private ProgressBar webProgressBar;
    public boolean isBaiduJsTaskFinish = false;//新闻百度是否完成
    /**
     * Cleared by completeAll and when no tasks remain. Touch and load handlers then ignore the
     * page, and the back and close buttons stop intercepting.
     */
    public boolean isTaskActive;//是否已进入任务激活路程,任务未开启，不处理滚动

    private String listPageUrl;//新闻详情页关闭后进入的列表页面
    /**
     * Read from the intent. At 0, a swipe may start the timer and an expired timer may finish the
     * task. The swipe-triggered timer sets it to 1, and each counted page load sets it back to 0.
     */
    private int url_monitor;
    private int bottom_tip_switch;//底部提示这信息开关
    private String bottom_tip_msg; //底部文案信息
    //url变化次数
    private int urlChangeCount = 0;
    //页面加载进度，值从0~100
    private int scrollDistance;


    /**
     * The two arguments are read back in onCreateView, and pageType also in getUrl, to choose the
     * entry URL.
     */
    public static CommonAdFragment newInstance(int pageType, boolean isNewsTask) {
        CommonAdFragment fragment = new CommonAdFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("pageType", pageType);
        arguments.putBoolean("isNewsTask", isNewsTask);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Updates the hint, progress bar and counter after a page is read. Example: totalPages 5 and
     * remainingPages 3 give 2 read, an animation to 40% and the text "2/5". Clearing isMove and
     * isTimeUp at the end means the next page needs a new swipe and a new timer.
     */
    private void onPageRead() {
        Logger.debug("CommonTaskFragment", "finishBaiduJsOneStep:" + remainingPages);
        setBottomHtml("还需阅读<font color='red'>" + (remainingPages) + "</font>篇新闻，获得" + "<font " +
                "color='red'>" + outsideTaskPrice + "</font>");
        rewardAnimator.animateProgress(progressBar2, (int) (100 * (float) (totalPages - remainingPages) / totalPages));
        tv_progress.setText((totalPages - remainingPages) + "/" + totalPages);
        if ((totalPages - remainingPages) == 0) {
            completeAll();
        } else {

            RewardVideoConfig video = taskManager.getVideoConfig();

            // Only news tasks take part, and only while the countdown badge is hidden, so a
            // running video countdown is not started again. The countdown starts when the read
            // count equals the configured trigger page.
            if (isNewsTask && video != null && rl_reward_time.getVisibility() == View.GONE) {
                if ((totalPages - remainingPages) == video.getTriggerPage()) {
                    // 进度条达到广告视频需要观看的进度
                    taskManager.setAllTaskFinished(false);
                    taskManager.startVideoCountdown();
                    rl_reward_time.setVisibility(View.VISIBLE);
                }
            }
        }
        isMove = false;
        isTimeUp = false;
    }

    /**
     * initTitleBar runs first because it uses rootView and intent, which onCreateView sets before
     * calling this method.
     */
    private void initViews(final View v) {


        initTitleBar();

        webView = (WebView) v.findViewById(R.id.webview);
        ll_net_error = (LinearLayout) v.findViewById(R.id.ll_net_error);
        webProgressBar = (ProgressBar) v.findViewById(R.id.progressBar1);

        initWebSettingForX5(webView, webProgressBar);

        // When a proxy is enabled, a dialog is shown instead of loading the entry page.
        if (DeviceInfo.isProxyEnabled(context)) {
            showProxyDialog();
        } else {
            webView.loadUrl(getUrl());
        }

        tv_bottom_text = (TextView) v.findViewById(R.id.tv_bottom_text);
        progressBar2 = (ProgressBar) v.findViewById(R.id.progressBar2);
        ll_bottom = (LinearLayout) v.findViewById(R.id.ll_bottom);

        progressBarTop = (ProgressBar) v.findViewById(R.id.progressBarTop);
        ll_top_progress = (LinearLayout) v.findViewById(R.id.ll_top_progress);
        rl_coin = (RelativeLayout) v.findViewById(R.id.rl_coin);
        tv_earn = (TextView) v.findViewById(R.id.tv_earn);
        tv_earn_left = (TextView) v.findViewById(R.id.tv_earn_left);

        iv_coin1 = (ImageView) v.findViewById(R.id.iv_coin1);
        iv_coin2 = (ImageView) v.findViewById(R.id.iv_coin2);
        iv_coin3 = (ImageView) v.findViewById(R.id.iv_coin3);
        iv_coin4 = (ImageView) v.findViewById(R.id.iv_coin4);
        iv_coin5 = (ImageView) v.findViewById(R.id.iv_coin5);
        iv_coin6 = (ImageView) v.findViewById(R.id.iv_coin6);
        rl_reward = (RelativeLayout) v.findViewById(R.id.rl_reward);
        tv_progress = (TextView) v.findViewById(R.id.tv_progress);
        tv_reward_all = (TextView) v.findViewById(R.id.tv_reward_all);
        toastRewardView = (ToastRewardView) v.findViewById(R.id.tv_toast_reward);
        tv_reward_next = (TextView) v.findViewById(R.id.tv_reward_next);
        ll_bottom_next = (LinearLayout) v.findViewById(R.id.ll_bottom_next);
        tv_earn_goon = (TextView) v.findViewById(R.id.tv_earn_goon);
        // The "continue" button moves to the next task. showTaskDetail rebinds the intent and
        // resets the counters before the new URL loads. clearHistory keeps back navigation from
        // returning to the previous task's pages.
        tv_earn_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskBean bean = taskManager.nextTask(rewardTasks);
                ll_bottom_next.setVisibility(View.GONE);
                showTaskDetail(bean);
                rewardAnimator.showTopProgress(ll_top_progress);
                rewardAnimator.switchViews(ll_top_progress, rl_reward, 2 * 1000);
                webView.loadUrl(bean.getUrl());
                webView.clearHistory();
            }
        });

        rl_reward_time = (RelativeLayout) v.findViewById(R.id.rl_reward_time);
        tv_reward_time = (TextView) v.findViewById(R.id.tv_reward_time);
        // Tapping the countdown badge plays the reward video; the manager's listener then hides
        // the badge again in onShowVideo.
        rl_reward_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示广告视频
                taskManager.showRewardVideo();
            }
        });
    }

    /**
     * setCurrentTask must come before initTaskData, because initTaskData reads the task settings
     * from the same intent. The top bar shows earned*100/goal, where goal is the whole-number part
     * of the total reward; 30 earned of "100金币" gives 30%. Values within 0.001 above a whole
     * number are shown without decimals, so 12.0 becomes "12" and 12.5 stays "12.5".
     */
    private void showTaskDetail(TaskBean bean) {
        taskManager.setCurrentTask(intent, bean);
        initTaskData();
        int goal = Integer.valueOf(AppUtils.getIntNumber(taskManager.getTotalReward()));
        progressBarTop.setProgress((int) (taskManager.getEarnedReward() * 100 / goal));
        tv_earn.setText(taskManager.getEarnedReward() % 1 < 0.001 ? (int) taskManager.getEarnedReward() + "" : taskManager.getEarnedReward() + "");
        tv_earn_left.setText(taskManager.getLeftReward() % 1 < 0.001 ? (int) taskManager.getLeftReward() + "" : taskManager.getLeftReward() + "");
        tv_reward_all.setText(taskManager.getTotalReward());
        Logger.debug("CommonTaskFragment", "outsideTaskBean.getName():" + bean.getName());
        titleBar.setTitleText(bean.getName());
    }

    /**
     * The parameter isMove shadows the field. Inside the runnable, CommonAdFragment.this.isMove
     * means "a swipe happened during the wait", and the bare isMove means "a swipe started this
     * timer".
     */
    private void startCountdown(boolean isMove) {
        Logger.debug("CommonTaskFragment", "启动计时启动计时:" + isMove);
        isTiming = true;
        // The first tick is delivered one second later, so countdownSeconds is already set below
        // when it runs.
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
        countdownSeconds = timeMillis / 1000;
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isTimeUp = true;
                isTiming = false;
                Logger.debug("CommonTaskFragment", "停留时间到isNeedScroll:" + needScroll + "  isMove: " + CommonAdFragment.this.isMove +
                        "   isTimeUp:" + isTimeUp + "   newsPageNum:" + remainingPages);
                // Without a swipe requirement, every expiry uses up one page. Example:
                // remainingPages 1 and url_monitor 0 become 0 and finish the task. With
                // url_monitor 1 the count still goes down, and onPageRead runs instead.
                if (!needScroll) {
                    --remainingPages;
                    if (remainingPages <= 0) {
                        if (url_monitor == 0) {
                            // 完成全部
                            completeAll();
                            return;
                        }
                    }
                    if (totalPages > 0) {
                        onPageRead();
                    } else {
                        Logger.info("CommonTaskFragment", "链接未变化");
                    }
                } else {
                    // With a swipe requirement, the page only counts if the user also swiped while
                    // the timer ran.
                    if (CommonAdFragment.this.isMove) {
                        --remainingPages;
                        if (remainingPages <= 0 && url_monitor == 0) {
                            // 完成全部
                            completeAll();
                        } else if (totalPages > 0) {
                            onPageRead();
                        }
                    }
                    // A finished swipe-started timer sets url_monitor to 1. A new swipe then
                    // cannot start another timer until a page load sets it back to 0.
                    if (isMove && totalPages > 0) {
                        // 由滑动触发的计时结束后，开始监听链接变化
                        url_monitor = 1;
                    }
                }
            }
        }, timeMillis);
    }

    private int countdownSeconds;//底部进度条倒计时秒

    /**
     * Sets the progress bar to 100% and the counter to full, then reports the task to the server.
     * Clearing isTaskActive stops later swipes and loads from counting until initTaskData runs
     * again.
     */
    private void completeAll() {
        rewardAnimator.animateProgress(progressBar2, 100);
        tv_progress.setText(totalPages + "/" + totalPages);
        HttpUtils.requestTaskWithPosition(context, taskId, isNewsTask, new TaskResultCallback("已完成阅读，返回领取更多奖励"));
        Logger.debug("CommonTaskFragment", "恭喜，获得" + outsideTaskPrice + "奖励，返回列表领取");
        isMove = false;
        isTimeUp = false;
        isTaskActive = false;
    }

    /**
     * Handles the server's answer to a completion report; message is the hint shown on success for
     * tasks that are not news tasks.
     */
    private class TaskResultCallback implements AdCallback {
        private final String message;

        TaskResultCallback(String message) {
            this.message = message;
        }

        @Override
        public void onFailure(final String msg) {
            Logger.debug("CommonTaskFragment", "finishBaiduJsTask onFailure:" + msg);
            showMessage(msg);
        }

        @Override
        public void onSuccess(final String result) {
            Logger.debug("CommonTaskFragment", "finishBaiduJsTask onSuccess:" + result);
            // The work is posted to timerHandler, which was created in initTaskManager during
            // onCreateView, so the view updates run on that handler's thread and not in the HTTP
            // callback.
            final Runnable sucess = new Runnable() {
                @Override
                public void run() {
                    // These flags are set before the body is parsed, so even an empty or rejected
                    // response stops the close button from showing the retention dialog and asks
                    // the list page to refresh.
                    isBaiduJsTaskFinish = true;//任务成功标记
                    RefreshFlag.getInstance(context).needRefresh = true; //刷新列表页
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            int code = obj.optInt("code");
                            // Code 1 is the success path. News tasks play the coin animation and
                            // move to the next task; other tasks show the hint and a reward toast.
                            // Any other code shows the server's "msg" in both the bottom text and
                            // a message.
                            if (code == 1) {
                                if (isNewsTask) {
                                    showRewardAnimation();
                                } else {
                                    setBottomHtml(message);
                                    ToastUtil.showReward(context, rewardNum, rewardUnit);
                                }
                            } else {
                                tv_bottom_text.setText(obj.getString("msg"));
                                showMessage(obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            showMessage(e.getMessage());
                        }
                    }
                }
            };
            timerHandler.post(sucess);
        }
    }

    /**
     * 处理任务列表数据
     *
     * @param result
     */
    private void handleTaskList(String result) {
        // Parses the task list into rewardTasks. If the list is empty and no fallback URL is
        // configured, the network-error view is shown and feedback is hidden.
        try {
            taskManager.parseTaskList(result, rewardTasks);
            if (rewardTasks == null || rewardTasks.size() <= 0) {
                if (TextUtils.isEmpty(taskManager.getFallbackUrl())) {
                    ll_net_error.setVisibility(View.VISIBLE);//如果网络请求数据为空并且后台没有配置兜底地址则展示网络异常
                    titleBar.setKKZFeedbackVisible(View.GONE);
                }
            }
            // The first task in list order with status 0 becomes the current task. The top
            // progress strip is shown and switched back to the reward badge after one second plus
            // the animator's two-second setting.
            for (int i = 0; i < rewardTasks.size(); i++) {
                TaskBean taskBean = rewardTasks.get(i);
                if (taskBean.getStatus() == 0) {
                    showTaskDetail(taskBean);
                    rewardAnimator.showTopProgress(ll_top_progress);
                    timerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardAnimator.switchViews(ll_top_progress, rl_reward, 2 * 1000);
                        }
                    }, 1 * 1000);
                    webView.loadUrl(taskBean.getUrl());
                    webView.getSettings().setTextZoom(taskManager.getTextZoom());
                    return;
                }
            }
            // No open task was found, so the fallback page loads with the "all claimed today" text
            // and the continue button hidden.
            Logger.debug("CommonTaskFragment", "进入打底链接");
            titleBar.setKKZFeedbackVisible(View.GONE);
            titleBar.setTitleText("今日奖励已领完");
            webView.loadUrl(taskManager.getFallbackUrl());
            ll_bottom_next.setVisibility(View.VISIBLE);
            tv_reward_next.setText("今日奖励已领完，明日可再赚" + taskManager.getTotalReward());
            webView.getSettings().setTextZoom(taskManager.getTextZoom());
            tv_earn_goon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("hyw", "JSONException:" + e.getMessage());
        }
    }

    private int dialogSwitch;//退出拦截弹窗开关
    private String dialogMsg;//弹窗提示信息

    /**
     * 动态替换弹窗界面的提示信息
     *
     * @param msg
     */

    private String replaceDialogPlaceholders(final String msg) {
        if (!TextUtils.isEmpty(dialogMsg)) {
            String myMsg = dialogMsg.replaceAll("newsPageNum", "" + remainingPages).
                    replaceAll("outsideTaskPrice", "" + outsideTaskPrice).replace("\\n", "\n");
            return myMsg;
        }
        return msg;

    }

    /**
     * navigator is created first, because the JS bridge, built here or in onCreateView, takes it
     * as an argument.
     */
    private void initTaskManager() {
        navigator = new CpaTracker(activity);
        taskManager = new AdConfig(activity, new AdConfig.Listener() {
            @Override
            public void onShowVideo() {
                // Starting the video through the bridge and hiding the badge means a second tap
                // cannot start another video.
                taskJsInterface.loadAndShowRewardVideo("");
                rl_reward_time.setVisibility(View.GONE);
            }

            @Override
            public void onCountdown(int time) {
                // 更新倒计时时间文本
                if (time > 0) {
                    tv_reward_time.setText(AppUtils.formatTime(time));
                } else {
                    // 没有倒计时了，隐藏倒计时
                    rl_reward_time.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoIds(final String through2_video_adSlotId, final String full_video_adSlotId) {
                // 加载广告视频
                if (taskJsInterface == null) {
                    // Video slot ids may arrive before onCreateView builds its bridge, so a bridge
                    // is created here when none exists yet.
                    taskJsInterface = new JsBridge(activity, webView, titleBar, navigator);
                }
                taskJsInterface.videoIds(through2_video_adSlotId, full_video_adSlotId);
            }
        });

        // Created here, before any task-list request; handleTaskList, startCountdown and the
        // success callback all post to this handler.
        timerHandler = new Handler();
        if (isNewsTask && !DeviceInfo.isNetworkAvailable(context)) {
            ll_net_error.setVisibility(View.VISIBLE);
            titleBar.setKKZFeedbackVisible(View.GONE);
        }
        // Only news tasks show the reward badge and fetch the task list. Other tasks keep only the
        // entry page loaded in initViews.
        if (isNewsTask) {
            rl_reward.setVisibility(View.VISIBLE);
            rl_reward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isFastDoubleClick guard drops rapid repeat taps, so the badge and
                    // progress-strip animations do not stack.
                    if (!AppUtils.isFastDoubleClick()) {
                        rewardAnimator.switchViews(ll_top_progress, rl_reward, 2 * 1000);
                    }
                }
            });
            HttpUtils.requestOutsideTasks(context, new AdCallback() {
                @Override
                public void onFailure(String msg) {
                    ll_net_error.setVisibility(View.VISIBLE);
                    titleBar.setKKZFeedbackVisible(View.GONE);
                }

                @Override
                public void onSuccess(String result) {
                    handleTaskList(result);
                }
            });
        }
        // The animator is created last and bound to the reward badge and the top progress strip it
        // switches between.
        rewardAnimator = new RewardAnimator(context);
        rewardAnimator.bindViews(this.rl_reward, this.ll_top_progress);
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // The request-based callback forwards to the String version, so both paths share
                // the same routing and counting.
                return shouldOverrideUrlLoading(webView, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info("CommonTaskFragment", "shouldOverrideUrlLoading url:" + url);
                Uri uri = Uri.parse(url);
                // Every routed navigation counts toward the two events onProgressChanged needs
                // before a load is counted as a page.
                urlChangeCount++;//页面跳转一次+1
                try {
                    // Links with the custom scheme are handled entirely in the app and always
                    // consumed. A URL with no scheme throws here, and the catch below sends it to
                    // shouldOverrideUrlLoadingImpl.
                    if (uri.getScheme().equals("mdtec")) {
                        if ("newDetailPageClose".equals(uri.getHost())) {
                            // The list page to show after an article closes comes URL-encoded in a
                            // query parameter. It is loaded only if it decodes to an http or https
                            // address, and history is cleared so back does not reopen the article.
                            String urlEncoded = uri.getQueryParameter("listPageUrl");
                            String listPageUrlDecode = URLDecoder.decode(urlEncoded);
                            if (isWebUrl(listPageUrlDecode)) {
                                listPageUrl = listPageUrlDecode;
                                webView.loadUrl(listPageUrl);
                                webView.clearHistory();
                            }
                        } else {
                            if (url.contains("jumpNewPage")) {
                                navigator.jumpNewPage(url, uri);
                            } else if (url.contains("openMiniProgram")) {
                                ShareUtils.openMiniProgram(url, context);
                            } else if ("capItemClick".equals(uri.getHost())) {
                                // On API 21 and above, where usage stats exist but access has not
                                // been granted, the user is sent to TipActivity2 first; otherwise
                                // the navigator handles the item click.
                                if (Build.VERSION.SDK_INT >= 21 && AppUtils.isUsageStatsSupported(activity) && !AppUtils.hasUsageStatsPermission(activity)) {
                                    TipActivity2.start(activity, false);
                                } else {
                                    navigator.handleItemClick(uri, url, webView);
                                }
                            }
                        }
                        return true;
                    }
                    if (url.contains("mqqapi://microapp/open?")) {
                        navigator.openQqMiniApp(url);
                    } else if (url.contains("m.q.qq.com") && isWebUrl(url)) {
                        webView.loadUrl(url);
                        return true;
                    }
                    // Any other non-http scheme is passed to the navigator and the load is
                    // consumed.
                    if (!url.startsWith("http")) {
                        navigator.openScheme(url, webView);
                        return true;
                    }
                    return shouldOverrideUrlLoadingImpl(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("CommonTaskFragment", "shouldOverrideUrlLoadingImpl Exception:" + e.getMessage());
                    return shouldOverrideUrlLoadingImpl(view, url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.debug("CommonTaskFragment", "newProgress:" + newProgress);
                if (webProgressBar != null) {
                    // A load that reaches 100% counts as a URL change. Example: with url_monitor
                    // 1, the entry page's finished load counts 1, and a tapped link's override
                    // counts 2, so the article's finished load is checked below.
                    if (newProgress >= 100) {
                        urlChangeCount++;
                        webProgressBar.setVisibility(View.GONE);
                    } else {
                        webProgressBar.setVisibility(View.VISIBLE);
                        webProgressBar.setProgress(newProgress);
                    }
                }
                scrollDistance = newProgress;
                if (urlChangeCount >= 2) {
                    if (newProgress >= 100) {
                        // A load finished after a back press is not counted. scrollDistance is set
                        // to 0 so that swipes are ignored until the next progress update.
                        if (backPressed) {
                            Logger.debug("CommonTaskFragment", "返回上一级页面，不计时");
                            scrollDistance = 0;
                            return;
                        }
                        //激活标记，任务是否开始
                        if (isTaskActive) {
                            Logger.debug("CommonTaskFragment", "isClick:" + (isClick ? true : false) + "   outsidetaskType:" + outsideTaskType);
                            //是正文页面(append)
                            if (isClick || "1".equals(outsideTaskType) || "2".equals(outsideTaskType)) {
                                if (!isTiming) {
                                    String msgHtml = "需浏览<font color='red'>" + (intent.getIntExtra("time", 0)) + "</font>秒，完成<font" +
                                            " color='red'>1</font>次阅读";
                                    setBottomHtml(msgHtml);
                                }
                                //重置标志位
                                Logger.debug("CommonTaskFragment", "链接变化isNeedScroll:" + needScroll + "  isMove: " + isMove +
                                        "   isTimeUp:" + isTimeUp + "   newsPageNum:" + remainingPages);
                                // A counted page load re-arms the swipe timer; see url_monitor.
                                url_monitor = 0;
                                if (needScroll) {
                                    // Swipe tasks finish here when the user swiped, the timer has
                                    // expired and no pages remain. Pending timer callbacks are
                                    // then removed so the expiry cannot run again.
                                    if (isMove && isTimeUp && remainingPages <= 0) {
                                        completeAll();
                                        timerHandler.removeCallbacksAndMessages(null);
                                        isMove = false;
                                        isTimeUp = false;
                                        isTaskActive = false;
                                    }
                                } else {
                                    if (isTimeUp && remainingPages <= 0) {
                                        completeAll();
                                        timerHandler.removeCallbacksAndMessages(null);
                                    }
                                }
                                // Both sides reduce to "not timing". Only tasks without a swipe
                                // requirement start the timer on a page load; swipe tasks start it
                                // in the touch handler.
                                if (totalPages > 0 && !isTiming || totalPages <= 0 && !isTiming) {
                                    if (!needScroll) {
                                        startCountdown(false);
                                    }
                                }
                            } else {
                                Logger.debug("CommonTaskFragment", "新闻赚模块未进入详情页，不计时");
                            }
                        }
                    }
                }
            }

            // For Android > 5.0
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]>
                    filePath, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is stored in the inherited field that the file-choose process fills
                // in. Returning true tells the WebView that the app will deliver the result.
                filePathCallback = filePath;
                openFileChooseProcess();
                return true;
            }

            // For Android < 5.0
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openFileChooserBelow5();
            }

        });
    }

    /**
     * A non-empty server bottom message replaces every message passed in, so all hints then show
     * that fixed text.
     */
    private void setBottomHtml(String msgHtml) {
        String messageHtml = msgHtml;
        if (!TextUtils.isEmpty(bottom_tip_msg)) {
            messageHtml = bottom_tip_msg;
        }
        tv_bottom_text.setText(Html.fromHtml(messageHtml));
    }

    /**
     * 初始化新闻赚数据
     */
    private void initTaskData() {
        // Resets the running state for a new task and loads its settings from the intent extras.
        // showTaskDetail calls this after binding the task.
        isTaskActive = true;// 新闻赚开始
        isBaiduJsTaskFinish = false;
        isClick = false;// 重置是否点击进入正文标记
        titleBar.setKKZFeedbackVisible(View.GONE);//屏蔽问题反馈
        progressBar2.setProgress(0);
        if (this.isNewsTask) {
            this.titleBar.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.debug("CommonTaskFragment", "isBaiduJsTaskFinish：" + isBaiduJsTaskFinish + "   dialog_switch:" + dialogSwitch);
                    // Closing an unfinished news task shows the retention dialog whenever
                    // dialogSwitch is non-zero. Back presses only show it when the value is
                    // exactly 1.
                    if (!isBaiduJsTaskFinish && dialogSwitch != 0) {
                        String msg = "还需阅读" + remainingPages + "篇可获得奖励" + "\n" + outsideTaskPrice + "，是否继续领取";
                        new RewardDialog(activity, remainingPages + "", outsideTaskPrice, replaceDialogPlaceholders(msg), null).show();
                    } else {
                        activity.finish();
                    }
                }
            });
            // Detail and sign-up requests are sent with a null callback, so their responses are
            // not used here.
            HttpUtils.requestTaskDetail(context, intent.getStringExtra("taskId"), null);
            HttpUtils.requestTaskSign(context, intent.getStringExtra("taskId"), null);
        }
        isMove = false;
        isTimeUp = false;
        taskId = intent.getStringExtra("taskId");
        remainingPages = intent.getIntExtra("pageNum", 0);
        totalPages = intent.getIntExtra("pageNum", 0);
        needScroll = (intent.getIntExtra("needScroll", 0) == 1 ? true : false);
        timeMillis = intent.getIntExtra("time", 0) * 1000;
        // The appended "" turns a missing extra into the text "null". Reward units are what
        // remains after removing the number: if getNumber yields "10" from "10金币", the unit is
        // "金币".
        outsideTaskPrice = intent.getStringExtra("price2") + "";
        rewardNum = AppUtils.getNumber(outsideTaskPrice);
        rewardUnit = outsideTaskPrice.replace(rewardNum, "");
        // The key is spelled "url_monito", exactly as written here.
        url_monitor = intent.getIntExtra("url_monito", 0);
        dialogSwitch = intent.getIntExtra("dialog_switch", 0);
        dialogMsg = intent.getStringExtra("dialog_msg");
        bottom_tip_switch = intent.getIntExtra("bottom_tip_switch", 0);
        bottom_tip_msg = intent.getStringExtra("bottom_tip_msg");

        // Setting urlChangeCount to 2 lets the next finished load count at once.
        if (url_monitor == 0) {
            // 直接视为已达到开始计时所需的url变化次数
            urlChangeCount = 2;
        }

        isTiming = false;
        outsideTaskType = intent.getStringExtra("outsidetaskType");

        // Shown one second later. Single-page tasks state the seconds to read, and other tasks
        // state the page count, each followed by the reward.
        this.timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottom_tip_switch == 1) {
                    ll_bottom.setVisibility(View.VISIBLE);
                }
                String messageHml;
                if (totalPages == 1) {
                    messageHml = "阅读<font color='red'>" + (intent.getIntExtra("time", 0)) + "</font>秒，可获得<font" +
                            " color='red'>";
                } else {
                    messageHml = "阅读<font color='red'>" + totalPages + "</font>篇，获得<font" +
                            " color='red'>";
                }
                messageHml += outsideTaskPrice + "</font>";
                setBottomHtml(messageHml);
            }
        }, 1000);
        // The tips icon opens the server message only when one is configured.
        if (!TextUtils.isEmpty(bottom_tip_msg)) {
            this.titleBar.setTips2Listener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    taskManager.showTips(titleBar.getIv_tips2(), bottom_tip_msg);
                }
            });
        }
        // Called for each task, so the touch listener is replaced each time and keeps no state
        // from the previous task.
        initTouchListener();
        tv_progress.setText("0/" + totalPages);

    }

    /**
     * The back arrow goes through onBackPressed, so it gets the same history and dialog handling
     * as the system back key.
     */
    private void initTitleBar() {
        this.titleBar = (TitleBar) rootView.findViewById(R.id.titlebar);
        this.titleBar.setBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.titleBar.setTitleText(intent.getStringExtra(PrefKeys.activityTitleKey));
        if (isNewsTask) {
            this.titleBar.setVisibility(View.VISIBLE);
            this.titleBar.setKKZFeedbackVisible(View.VISIBLE);
        } else {
            this.titleBar.setVisibility(View.GONE);
        }
        this.titleBar.setKKZFeedbackListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isFastClick drops repeated taps, so the page's feedback dialog is not asked for
                // twice.
                if (AppUtils.isFastClick()) {
                    return;
                }
                callH5Action(webView, "showFeedbackDialog()");
            }
        });
        // The debug action opens a fixed protocol-check page in this WebView.
        titleBar.setDebugACtion(new TitleBar.DebugActionListener() {
            @Override
            public void onDebugAction() {
                webView.loadUrl("http://protocolcheck.example/sdkProtocolCheck.html");
            }
        });
    }

    /**
     * 金币动画相关
     */

    private void showRewardAnimation() {
        // Fetches the task list again, so the earned and remaining totals and the next task match
        // the server after the reward.
        HttpUtils.requestOutsideTasks(context, new AdCallback() {
            @Override
            public void onSuccess(String result) {
                taskManager.parseTaskList(result, rewardTasks);

                toastRewardView.setRewardNum(rewardNum);
                toastRewardView.setRewardUnit(rewardUnit);
                rl_coin.setVisibility(View.VISIBLE);
                rewardAnimator.playCoinAnimation(iv_coin1, iv_coin2, iv_coin3, iv_coin4, iv_coin5, iv_coin6, progressBarTop);
                rewardAnimator.switchViews(ll_top_progress, rl_reward, 2 * 1750);
                // Waits 1.5 seconds for the coin animation. It then animates the totals and hides
                // the coins 0.8 seconds later.
                timerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        timerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rl_coin.setVisibility(View.GONE);
                            }
                        }, 800);
                        int goal = Integer.valueOf(AppUtils.getIntNumber(taskManager.getTotalReward()));
                        rewardAnimator.animateProgress(progressBarTop, (int) (taskManager.getEarnedReward() * 100 / goal));
                        rewardAnimator.animateNumber(tv_earn, taskManager.getEarnedReward());
                        rewardAnimator.animateNumber(tv_earn_left, taskManager.getLeftReward());
                        // 切换任务
                        TaskBean bean = taskManager.nextTask(rewardTasks);
                        RewardVideoConfig video = taskManager.getVideoConfig();

                        // With another task available, the user is offered to continue. If the
                        // read count matches the trigger page, the video countdown starts, after a
                        // 4-second delay when the delay switch is on.
                        if (bean != null) {
                            ll_bottom_next.setVisibility(View.VISIBLE);
                            tv_reward_next.setText("继续下个任务，可获得" + bean.getPrice());

                            if (video != null && rl_reward_time.getVisibility() == View.GONE) {
                                if ((totalPages - remainingPages) == video.getTriggerPage()) {
                                    // 进度条达到广告视频需要观看的进度

                                    int videoDelay = 0;

                                    if (video.getDelaySwitch() != 0) {
                                        videoDelay = 4 * 1000;
                                    }

                                    timerHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            taskManager.setAllTaskFinished(false);
                                            taskManager.startVideoCountdown();
                                            rl_reward_time.setVisibility(View.VISIBLE);
                                        }
                                    }, videoDelay);
                                }
                            }
                        } else {
                            ll_bottom_next.setVisibility(View.VISIBLE);
                            tv_reward_next.setText("今日奖励已领完，明日可再赚" + taskManager.getTotalReward());
                            tv_earn_goon.setVisibility(View.GONE);
                            isTaskActive = false;//到此为止，任务完结，不处理滑动动作
                            isBaiduJsTaskFinish = true;//主动关闭不弹窗的标志位
                            if (video != null && rl_reward_time.getVisibility() == View.GONE) {
                                taskManager.setAllTaskFinished(true);
                                taskManager.startVideoCountdown();
                                rl_reward_time.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 1500);
            }

            // A failed refresh leaves the screen unchanged: no coins, no next-task offer.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void initTouchListener() {
        //滑动页面监听
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every path returns false, so the WebView still scrolls normally; the listener
                // only watches.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        Logger.debug("CommonTaskFragment", "ACTION_DOWN");
                        // Any touch counts as entering the article, and a new touch ends the
                        // effect of an earlier back press.
                        isClick = true;//点击事件
                        backPressed = false;//返回事件是否消耗
                        break;
                    case MotionEvent.ACTION_UP:
                        float touchEndY = event.getY();
                        float deltaY = touchEndY - touchStartY;
                        // A swipe needs more than 100 pixels of vertical travel between down and
                        // up. Example: down at 400 and up at 250 gives 150, which counts.
                        boolean isMoveAction = (Math.abs(deltaY) > 100);//滑动距离阈值
                        if (!isMoveAction) {
                            return false;
                        }
                        // Swipes are ignored while the page is still loading or no task is active.
                        if (isMoveAction && (scrollDistance < 100 || !isTaskActive)) {
                            Log.i("CommonTaskFragment", "页面未加载完毕或未开始进行外链任务，滑动事件不处理");
                            return false;
                        }
                        if (backPressed) {
                            Logger.warn("CommonTaskFragment", "返回事件未消耗完，滑动事件不处理");
                            return false;
                        }
                        Logger.warn("CommonTaskFragment", "页面滑动了isNeedScroll:" + needScroll + "  isMove: " + isMove + "   isTimeUp:" + isTimeUp + "   newsPageNum:" + remainingPages);
                        if (needScroll) {
                            // A swipe starts the timer only when url_monitor allows it and no
                            // timer is running.
                            if (url_monitor == 0 && !isTiming) {
                                // 计时中不重复计时
                                startCountdown(true);
                            }
                        }
                        // Recorded even for tasks without a swipe requirement; startCountdown only
                        // reads it for tasks that have one.
                        isMove = true;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds the entry URL for the fragment's page type with the "&isFragment=1" suffix. Type 12
     * drops the suffix when the stored app id equals the compared value. Types 11, 13 and 14
     * rebuild the same form, and type 11 uses the application context.
     */
    public String getUrl() {
        String url;
        int pageType = getArguments().getInt("pageType");
        url = UrlConstant.getEnterTaskUrl(activity, pageType);
        url = url + "&isFragment=1";
        Logger.info("CommonTaskFragment", " url:" + url);
        if (pageType == 12) {
            url = UrlConstant.getEnterTaskUrl(activity, pageType);
            String appid = PrefStore.getInstance(getContext()).getString(PrefKeys.snakeAppIdKey);
            if (!"419".equals(appid)) {
                url = url + "&isFragment=1";
            }
        } else if (pageType == 11) {
            url = UrlConstant.getEnterTaskUrl(context, pageType) + "&isFragment=1";
        } else if (pageType == 13) {
            url = UrlConstant.getEnterTaskUrl(activity, pageType) + "&isFragment=1";
        } else if (pageType == 14) {
            url = UrlConstant.getEnterTaskUrl(activity, pageType) + "&isFragment=1";
        }
        return url;
    }

    public void onBackPressed() {
        // Marks the load that going back will cause, so onProgressChanged does not count it as a
        // read page.
        backPressed = true;
        // While an unfinished task runs, back cancels both timers and the per-second text,
        // restores the starting hint and clears the reading flags. It then steps back in history
        // or shows the dialog.
        if (isTaskActive && !isBaiduJsTaskFinish) {

            timerHandler.removeCallbacksAndMessages(null);//重置倒计时取消自动关闭弹窗
            countdownHandler.removeCallbacksAndMessages(null);//取消底部读秒

            setBottomHtml("阅读<font color='red'>" + totalPages + "</font>篇，获得<font color='red'>" + outsideTaskPrice + "</font>");

            isMove = false;
            isTimeUp = false;
            isTiming = false;

            WebView webview = this.webView;
            if (webview != null && webview.canGoBack()) {
                webview.goBack();
                // onCancel tells the listener the fragment stays open. The listener gets onFinish
                // only when the dialog is cancelled or nothing is left to handle.
                if (backPressListener != null) {
                    backPressListener.onCancel();
                }
                return;
            }
            Logger.debug("CommonTaskFragment", "外链退出是否需要拦截：" + (dialogSwitch == 1 ? true : false));
            if (dialogSwitch == 1) {
                String msg = "还需阅读" + remainingPages + "篇可获得奖励" + "\n" + outsideTaskPrice + "，是否继续领取";
                new RewardDialog(activity, remainingPages + "", outsideTaskPrice, replaceDialogPlaceholders(msg), new PromptDialog.ActionListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        if (backPressListener != null) {
                            backPressListener.onFinish();
                        }
                    }
                }).show();
                if (backPressListener != null) {
                    backPressListener.onCancel();
                }
                return;
            }
        }
        // Outside a running task, the page itself is asked first. A result of "1" means the page
        // handled back; otherwise history goes back, or the listener is told to finish.
        callH5Action(webView, "onBackPressed()", new BrowserActivity.ResultCallback() {
            @Override
            public void onResult(String result) {
                if ("1".equals(result)) {
                    if (backPressListener != null) {
                        backPressListener.onCancel();
                    }
                } else {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                        if (backPressListener != null) {
                            backPressListener.onCancel();
                        }
                        return;
                    }
                    // 执行关闭
                    if (backPressListener != null) {
                        backPressListener.onFinish();
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.mdtec_fragment_kkz, group, false);

        // The arguments come from newInstance; context holds the application context, while the
        // activity is kept for dialogs and finish.
        int pageType = this.getArguments().getInt("pageType");
        isNewsTask = getArguments().getBoolean("isNewsTask");
        this.context = this.getActivity().getApplicationContext();
        this.activity = this.getActivity();
        this.intent = this.activity.getIntent();

        // The order matters: views first, then the task manager, which uses those views, then the
        // WebView clients and the bridge. An exception is only logged, and the inflated view is
        // still returned.
        try {
            initViews(rootView);
            initTaskManager();
            initWebView();
            // Creates a new bridge, replacing any one built early in onVideoIds, and exposes it to
            // page scripts under the name on the next line.
            this.taskJsInterface = new JsBridge(this.activity, this.webView, this.titleBar, this.navigator);
            this.webView.addJavascriptInterface(this.taskJsInterface, "" +
                    "midong");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CommonTaskFragment", "onCreate Exception : " + e.getMessage());
        }
        return this.rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reward ad and task manager are released before the WebView is torn down.
        if (this.taskJsInterface.getAdManager() != null) {
            this.taskJsInterface.getAdManager().releaseRewardAd();
        }
        taskManager.release();
        try {
            // The WebView is detached from its parent before stopLoading and destroy, and the
            // field is then set to null.
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.clearHistory();
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
            timerHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the refresh flag and asks the page to refresh. When a monitor id is set, the
        // monitor message is passed into a single-quoted JS string argument.
        RefreshFlag.getInstance(context).needRefresh = false;
        AppInfo appInfo;
        try {
            callH5Action(webView, "refreshPage()");
            appInfo = AppInfoHolder.get();
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getMonitorId())) {
                callH5Action(webView, "receiveCpaMonitorMsg('" + appInfo.getMonitorMsg() + "')");
            }
            // Two seconds later, a completed entry in the holder is replaced with a new AppInfo.
            // The message from the entry captured before the wait is then sent to the page again.
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppInfo info = AppInfoHolder.get();
                    if (info != null && info.isCompleted()) {
                        if (appInfo != null) {
                            appInfo.setReward(appInfo.getReward());
                        }
                        AppInfoHolder.set(context, new AppInfo());
                    }
                    if (appInfo != null) {
                        callH5Action(webView, "receiveCpaMonitorMsg('" + appInfo.getMonitorMsg() + "')");
                    }
                }
            }, 2 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Storing the listener also runs the back logic at once, so setting it counts as a back press.
     */
    public void setBackPressListener(AdResult listener) {
        this.backPressListener = listener;
        onBackPressed();
    }

    /**
     * Null, or any scheme other than http or https in any letter case, returns false.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * http and https loads stay in this WebView by returning false. Anything else is opened
     * through AppUtils.openUrl and consumed.
     */
    public boolean shouldOverrideUrlLoadingImpl(WebView webView, String url) {
        if (url.startsWith("http")) {
            return false;
        }
        AppUtils.openUrl(webView.getView().getContext(), url);
        return true;
    }
}
