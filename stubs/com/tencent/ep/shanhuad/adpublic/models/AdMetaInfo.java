/* Stand-in for the ShanHu ad SDK (com.tencent.ep.shanhuad), not the vendor's code: only the members this app calls. */
package com.tencent.ep.shanhuad.adpublic.models;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.qqpim.discovery.AdDisplayModel;

public class AdMetaInfo {
    public NativeUnifiedADData mNativeUnifiedADData;
    private final int posID;
    private final int seq;

    public AdMetaInfo(int posID) {
        this(posID, 0);
    }

    /** The [seq]th ad served for position [posID]. */
    public AdMetaInfo(int posID, int seq) {
        this.posID = posID;
        this.seq = seq;
    }

    public String getPackageName() {
        return "com.example.shanhu.app" + posID + (seq > 0 ? "_" + seq : "");
    }

    public String getDownLoadUrl() {
        return "https://example.com/shanhu/" + posID + (seq > 0 ? "_" + seq : "") + ".apk";
    }

    public String getTitle() {
        return "ShanHu app " + posID + (seq > 0 ? "-" + seq : "");
    }

    public String getDesc() {
        return "Stand-in ShanHu app ad";
    }

    public String getIconUrl() {
        return "";
    }

    public boolean isSameAD(AdDisplayModel model) {
        return model != null && getPackageName().equals(model.packageName);
    }
}
