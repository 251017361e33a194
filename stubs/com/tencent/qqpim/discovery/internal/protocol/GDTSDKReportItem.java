/* Stand-in for the ShanHu discovery SDK (com.tencent.qqpim.discovery), not the vendor's code: only the members this app calls. */
package com.tencent.qqpim.discovery.internal.protocol;

public class GDTSDKReportItem {
    public long adPullTimestamp;
    public String gdtPositionId;
    public String positionId;
    public String appId;
    public int reportState;
    public boolean isSuccess;
    public String errMsg;
    public double ecpm;
}
