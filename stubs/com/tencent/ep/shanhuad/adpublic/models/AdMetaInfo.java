/* Stand-in for the ShanHu ad SDK (com.tencent.ep.shanhuad), not the vendor's code: only the members this app calls. */
package com.tencent.ep.shanhuad.adpublic.models;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.qqpim.discovery.AdDisplayModel;

public class AdMetaInfo {
    public NativeUnifiedADData mNativeUnifiedADData;
    private final int posID;

    public AdMetaInfo(int posID) {
        this.posID = posID;
    }

    public String getPackageName() {
        return "com.example.shanhu.app" + posID;
    }

    public String getDownLoadUrl() {
        return "https://example.com/shanhu/" + posID + ".apk";
    }

    public boolean isSameAD(AdDisplayModel model) {
        return model != null && getPackageName().equals(model.packageName);
    }
}
