/*
 * Wraps an ad SDK for requesting and reporting ads. requestAds builds a NativeAdList from the
 * request data, attaches the caller's listener and starts a realtime load, keeping the list and
 * data in fields. reportByCode turns a few state codes into report states and hands them to
 * reportToGdt, which fills a GDTSDKReportItem and passes it to the DiscoverySdk singleton. The two
 * find methods scan an AdMetaInfo list for the entry that matches a native ad object or a display
 * model, and return null when none matches.
 */
package braneNex;

import android.util.Log;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;
import com.tencent.qqpim.discovery.AdRequestData;
import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tencent.qqpim.discovery.NativeAdList;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;

import java.util.List;

/**
 * @Description 广点通广告请求与上报
 */
public class AdScreenHandle {
    public List<AdRequestData> requestData;
    public NativeAdList nativeAdList;
    public AdDisplayModel displayModel;

    /**
     * 请求广告数据
     */
    public void requestAds(List<AdRequestData> list, AdListener adListener) {
        // A null or empty list returns before any field changes, so requestData and nativeAdList
        // still hold the previous request.
        if (list == null || list.size() == 0) return;
        this.requestData = list;
        // Only the first entry is logged; the size check above guarantees it exists.
        Log.d("sharkImplLog", list.get(0).toString());
        nativeAdList = new NativeAdList(list);
        nativeAdList.setAdListener(adListener);
        // The listener is attached before the load starts, so it is in place for whatever results
        // the list reports.
        nativeAdList.loadRealtimeAd();
    }

    /**
     * 广告上报，state映射为上报状态11~17
     */
    public void reportByCode(int state, String positionId, String appId, int adKey) {
        // State codes 0, 1, 2, 8, 16, 32 and 64 map in order to report states 11 through 17, so
        // state 8 becomes 14. Every report is marked successful with empty error text and zero
        // ecpm, and any other state sends nothing.
        switch (state) {
            case 0:
                reportToGdt(11, true, "", positionId, appId, 0, adKey);
                break;

            case 1:
                reportToGdt(12, true, "", positionId, appId, 0, adKey);
                break;

            case 2:
                reportToGdt(13, true, "", positionId, appId, 0, adKey);
                break;

            case 8:
                reportToGdt(14, true, "", positionId, appId, 0, adKey);
                break;

            case 16:
                reportToGdt(15, true, "", positionId, appId, 0, adKey);
                break;

            case 32:
                reportToGdt(16, true, "", positionId, appId, 0, adKey);
                break;

            case 64:
                reportToGdt(17, true, "", positionId, appId, 0, adKey);
                break;

        }
    }

    /**
     * 广点通上报
     */
    public void reportToGdt(int functionId, boolean result, String errCode, String adpid, String appid, double ecpm, int adKey) {
        GDTSDKReportItem reportItem = new GDTSDKReportItem();
        // The timestamp is in whole seconds, so 1700000123456 ms becomes 1700000123.
        reportItem.adPullTimestamp = System.currentTimeMillis() / 1000;
        reportItem.gdtPositionId = adpid;
        // adKey is stored as its decimal string, so 42 becomes "42"; the adpid argument goes to
        // gdtPositionId instead.
        reportItem.positionId = adKey + "";
        reportItem.appId = appid;
        reportItem.reportState = functionId;
        reportItem.isSuccess = result;
        reportItem.errMsg = errCode;
        // ecpm is divided by 100 before reporting, so 250 becomes 2.5; reportByCode always passes
        // 0.
        reportItem.ecpm = ecpm / 100;
        DiscoverySdk.getInstance().reportGDTSDK(reportItem);
    }

    /**
     * 根据NativeUnifiedADData 查找AdMetaInfo
     */
    public AdMetaInfo findAdByNativeData(NativeUnifiedADData existingNativeAdData, List<AdMetaInfo> metaInfoArrayList) {
        for (AdMetaInfo metaInfo : metaInfoArrayList) {
            // Matching is by reference identity, not equals. Entries without native data are
            // skipped, so a null existingNativeAdData never matches.
            if (metaInfo.mNativeUnifiedADData != null && existingNativeAdData == metaInfo.mNativeUnifiedADData) {
                return metaInfo;
            }
        }
        return null;
    }

    /**
     * 根据AdDisplayModel 查找AdMetaInfo
     */
    public AdMetaInfo findAdByModel(AdDisplayModel model, List<AdMetaInfo> metaInfoList) {
        for (AdMetaInfo metaInfo : metaInfoList) {
            // The first entry whose isSameAD accepts the model wins, so list order decides when
            // several match.
            if (metaInfo.isSameAD(model)) {
                return metaInfo;
            }
        }
        return null;
    }
}
