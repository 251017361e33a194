/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.IDPNewsListener (closed SDK): events of
 * a news feed widget, each with the SDK's map of details. Every method is optional.
 */
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPNewsListener {
    default void onDPRequestStart(Map<String, Object> map) {
    }

    default void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    default void onDPRequestFail(int code, String msg, Map<String, Object> map) {
    }

    default void onDPRefreshFinish() {
    }

    default void onDPPageChange(int position) {
    }

    default void onDPNewsItemClick(Map<String, Object> map) {
    }

    default void onDPNewsDetailEnter(Map<String, Object> map) {
    }

    default void onDPNewsDetailExit(Map<String, Object> map) {
    }

    default void onDPNewsDetailExitOnce(Map<String, Object> map) {
    }

    default void onDPNewsScrollTop(Map<String, Object> map) {
    }

    default void onDPNewsLike(Map<String, Object> map, IDPNativeData data) {
    }

    default void onDPNewsFavor(Map<String, Object> map, IDPNativeData data) {
    }

    default void onDPNewsOtherA(Map<String, Object> map) {
    }

    default void onDPNewsOtherB(Map<String, Object> map) {
    }

    default void onDPNewsOtherC(Map<String, Object> map) {
    }

    default void onDPClickAuthorName(Map<String, Object> map) {
    }

    default void onDPClickAvatar(Map<String, Object> map) {
    }

    default void onDPClickComment(Map<String, Object> map) {
    }

    default void onDPClickLike(boolean like, Map<String, Object> map) {
    }

    default void onDPClose() {
    }

    default void onDPReportResult(boolean success) {
    }

    default void onDPReportResult(boolean success, Map<String, Object> map) {
    }

    default void onDPVideoPlay(Map<String, Object> map) {
    }

    default void onDPVideoPause(Map<String, Object> map) {
    }

    default void onDPVideoContinue(Map<String, Object> map) {
    }

    default void onDPVideoCompletion(Map<String, Object> map) {
    }

    default void onDPVideoOver(Map<String, Object> map) {
    }
}
