package com.tz.sdk.core.loader;

import androidx.annotation.Nullable;

import com.tz.sdk.core.ad.ADError;

import java.util.List;

/**
 * 广告加载及其后续事件的监听。返回 boolean 的回调：返回 true 时，
 * 对奖励广告表示这一步完成了任务，可以提交奖励任务。
 *
 * @param <T> 广告数据类型
 */
public interface IADLoaderListener<T> {

    void onAdLoaded(@Nullable List<T> ads);

    void onAdFailed(ADError error);

    boolean onAdShow(@Nullable T ad);

    boolean onAdClicked(@Nullable T ad);

    boolean onAppDownloading(@Nullable T ad, @Nullable String downloadUrl);

    boolean onAppDownloaded(@Nullable T ad, @Nullable String downloadUrl, @Nullable String localFilePath);

    boolean onAppInstalled(@Nullable T ad, @Nullable String downloadUrl, @Nullable String localFilePath);

    boolean onAppActivated(@Nullable T ad, @Nullable String downloadUrl, @Nullable String localFilePath);
}
