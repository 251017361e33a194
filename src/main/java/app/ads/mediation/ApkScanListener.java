package app.ads.mediation;

import java.util.Set;

import core.ads.ApkRetriever.ApkFileInfo;

/**
 * Told of one scan of ApkRetriever.
 */
public interface ApkScanListener {
    void onStart();

    /**
     * @return true to drop this set (nothing is passed to onResult)
     */
    boolean onFilter(Set<ApkFileInfo> apks);

    /**
     * @return the apks handed back to the task as done, or null
     */
    Set<ApkFileInfo> onResult(Set<ApkFileInfo> apks);

    void onError(String msg);
}
