/* Stand-in for the app-update library (com.azhon.appupdate), not the library's code: only what AppUpgradeDialog uses. */
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

import java.util.ArrayList;
import java.util.List;

public class UpdateConfiguration {
    private final List<OnDownloadListener> onDownloadListeners = new ArrayList<>();

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener listener) {
        if (listener != null) {
            onDownloadListeners.add(listener);
        }
        return this;
    }

    public List<OnDownloadListener> getOnDownloadListeners() {
        return onDownloadListeners;
    }
}
