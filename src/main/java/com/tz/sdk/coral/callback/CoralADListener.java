/*
 * Base listener for Coral ads that integrators extend; every hook has a default, so only the
 * needed ones are overridden. It keeps the bound reward task and the H5 listener in public fields,
 * and bindToH5Listener copies both, plus the ad, into that H5 listener. DownloadProcess reads the
 * boolean returned by the app download hooks to decide whether to submit the reward task, so these
 * defaults shape when rewards are sent.
 */
package com.tz.sdk.coral.callback;

import androidx.annotation.Nullable;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.loader.IADLoaderListener;

import internal.sdk.coral.core.callback.h5.H5Listener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 接入方需要继承的基类，基类方法均有默认实现，可按需重写
 */
public abstract class CoralADListener implements IADLoaderListener<CoralAD> {

    public H5Listener h5Listener;
    public RewardTask task;

    /**
     * 将当前监听器、已绑定的任务及广告数据绑定到H5广告监听器
     *
     * @param ad 广告数据
     */
    public void bindToH5Listener(final CoralAD ad) {
        // Does nothing when no H5 listener was set through setCoralH5Listener; the task is read at
        // call time, so bindTask must come first for the H5 listener to receive it.
        H5Listener listener = this.h5Listener;
        if (listener != null) {
            RewardTask rewardTask = this.task;
            // Held weakly so the H5 listener does not keep this listener reachable.
            listener.listenerRef = new WeakReference<>(this);
            listener.coralAd = ad;
            listener.rewardTask = rewardTask;
        }
    }

    /**
     * 任务提交之前回调，可重写
     *
     * @param rewardTask 要提交的任务
     */
    public void beforeSubmitTask(RewardTask rewardTask, @Nullable CoralAD ad) {

    }

    /**
     * 绑定任务
     *
     * @param rewardTask 绑定的任务
     */
    public void bindTask(RewardTask rewardTask) {
        task = rewardTask;
    }

    /**
     * 任务可用时回调
     */
    public boolean onTaskAvailable(RewardTask task) {
        return true;
    }

    /**
     * 任务不可用回调
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    public boolean onTaskNotAvailable(int errorCode, ADError msg) {
        return true;
    }

    /**
     * 任务提交成功时触发
     *
     * @param results 提交结果，可能是多个对象
     */
    public void onTaskSubmitSuccess(List<TaskResult> results) {

    }

    /**
     * 任务提交失败时触发
     *
     * @param task     要提交的任务信息
     * @param errorMsg 错误信息
     */
    public void onTaskSubmitFailed(RewardTask task, ADError errorMsg) {

    }

    @Override
    public void onAdLoaded(@Nullable List<CoralAD> ads) {

    }

    @Override
    public void onAdFailed(ADError error) {

    }

    @Override
    public boolean onAdShow(@Nullable CoralAD ad) {
        return false;
    }

    @Override
    public boolean onAdClicked(@Nullable CoralAD ad) {
        return false;
    }

    @Override
    public boolean onAppDownloading(@Nullable CoralAD ad, @Nullable String downloadUrl) {
        // Returning false here, and in the downloaded and installed hooks, makes DownloadProcess
        // skip submission at that stage when its caller passed false; see reportDownloadStart.
        return false;
    }

    @Override
    public boolean onAppDownloaded(@Nullable CoralAD ad, @Nullable String downloadUrl, @Nullable String localFilePath) {
        return false;
    }

    @Override
    public boolean onAppInstalled(@Nullable CoralAD ad, @Nullable String downloadUrl, @Nullable String localFilePath) {
        return false;
    }

    @Override
    public boolean onAppActivated(@Nullable CoralAD ad, @Nullable String downloadUrl, @Nullable String localFilePath) {
        // Unlike the other app hooks this defaults to true, so DownloadProcess.reportAppActivated
        // submits the task when this is not overridden.
        return true;
    }

    /**
     * 下载回调
     *
     * @param process 下载过程
     */
    public boolean download(DownloadProcess process) {
        return true;
    }

    /**
     * 打开H5页面
     */
    public boolean openH5(CoralAD ad, String url) {
        return true;
    }

    /**
     * 设置H5广告监听器
     *
     * @param h5Listener H5广告监听器
     */
    public void setCoralH5Listener(H5Listener h5Listener) {
        this.h5Listener = h5Listener;
    }
}
