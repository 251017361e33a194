package coral.lib.core.impl.worker;

import android.content.Context;

import com.tmsdk.module.coin.AdRequestData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.BaseWorker;

import ad.coral.base.CoralAdBase;
import ad.coral.base.CoralDownloadAd;
import ad.coral.base.CoralScreenAd;

/**
 * 加载珊瑚广告：按广告类型创建请求（开屏用 CoralScreenAd，应用下载用 CoralDownloadAd），
 * 带上尺寸、数量、扩展参数以及监听器已绑定的奖励任务。
 * 请求的广告位：奖励任务的广告位即任务类型，其他请求取扩展参数 "position_id"。
 */
public final class CoralLoadWorker extends BaseWorker<CoralLoadWorker> {
    public final Context context;
    public ADType adType;
    /** 奖励任务类型，非奖励请求为 0 */
    public int taskType;
    public int count;
    public int width;
    public int height;

    public CoralLoadWorker(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean work() {
        CoralADListener adListener = listener instanceof CoralADListener ? (CoralADListener) listener : null;
        CoralAdBase request = adType == ADType.SCREEN
                ? new CoralScreenAd(context, this)
                : new CoralDownloadAd(context, this);
        request.listener = adListener;
        request.adType = adType.getValue();
        request.adCount = count;
        request.width = width;
        request.height = height;
        if (taskType > 0 && adListener != null) {
            request.rewardTask = adListener.task;
        }
        if (mExtras != null) {
            request.setExtras(mExtras);
        }
        int positionId = taskType > 0 ? taskType : positionFromExtras();
        if (positionId > 0) {
            AdRequestData requestData = new AdRequestData();
            requestData.positionId = positionId;
            request.requestData = requestData;
        }
        return request.prepareRequest();
    }

    private int positionFromExtras() {
        Object o = mExtras == null ? null : mExtras.get("position_id");
        if (o == null) {
            return 0;
        }
        try {
            return Integer.parseInt(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
