/* Stand-in for the ShanHu discovery SDK (com.tencent.qqpim.discovery), not the vendor's code: only the members this app calls. */
package com.tencent.qqpim.discovery;

public class AdDisplayModel {
    public int templateType;
    public String imageUrl1;
    public String imageUrl2;
    public String appDownloadUrl;
    public String packageName;
}
