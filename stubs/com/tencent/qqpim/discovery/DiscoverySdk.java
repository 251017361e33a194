/* Stand-in for the ShanHu discovery SDK (com.tencent.qqpim.discovery), not the vendor's code: only the members this app calls. */
package com.tencent.qqpim.discovery;

import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;

public class DiscoverySdk {
    private static final DiscoverySdk INSTANCE = new DiscoverySdk();

    private GDTSDKReportItem lastReport;

    public static DiscoverySdk getInstance() {
        return INSTANCE;
    }

    public void reportGDTSDK(GDTSDKReportItem item) {
        lastReport = item;
    }
}
