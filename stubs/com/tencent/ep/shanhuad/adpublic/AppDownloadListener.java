/* Stand-in for the ShanHu ad SDK (com.tencent.ep.shanhuad), not the vendor's code: only the members this app calls. */
package com.tencent.ep.shanhuad.adpublic;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

/** The stages of an app the SDK downloads for a clicked ad, given to the listener of ShanHuAD.init. */
public interface AppDownloadListener {
    void onDownloadStart(AdMetaInfo metaInfo);

    void onDownloadSuccess(AdMetaInfo metaInfo, String localFilePath);

    void onInstallSuccess(AdMetaInfo metaInfo);

    void onAppActivated(AdMetaInfo metaInfo);
}
