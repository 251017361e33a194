/* Stand-in for the app-update library (com.azhon.appupdate), not the library's code: only what AppUpgradeDialog uses. */
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

import java.util.ArrayList;
import java.util.List;

public class UpdateConfiguration {
    private final List<OnDownloadListener> onDownloadListeners = new ArrayList<>();
    private boolean jumpInstallPage = true;

    /** Whether the manager opens the installer itself once the apk is downloaded (default true). */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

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
