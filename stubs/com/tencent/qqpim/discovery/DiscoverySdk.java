/* Stand-in for the ShanHu discovery SDK (com.tencent.qqpim.discovery), not the vendor's code: only the members this app calls. */
package com.tencent.qqpim.discovery;

import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;

public class DiscoverySdk {
    private static final DiscoverySdk INSTANCE = new DiscoverySdk();

    private GDTSDKReportItem lastReport;
    private final java.util.List<String> appStates = new java.util.ArrayList<>();

    public static DiscoverySdk getInstance() {
        return INSTANCE;
    }

    public void reportGDTSDK(GDTSDKReportItem item) {
        lastReport = item;
    }

    /** The app reports a download stage of a discovery ad's app (kept as "package:state"). */
    public synchronized void reportAppState(AdDisplayModel model, int state, String localFilePath) {
        appStates.add(model.packageName + ":" + state);
    }
}
