package reporting.lib.core.impl.module;

import android.content.Context;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.report.ReporterBase;
import com.tz.sdk.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告事件上报模块（ReporterModuleList 中的第一个模块）：每个事件与媒体、设备信息一起
 * 记成一条上报记录，保留最近 {@link #MAX_RECORDS} 条。
 */
public final class AdEventReporter extends ReporterBase<CoralAD> {
    public static final int MAX_RECORDS = 200;

    /** 一条上报记录 */
    public static final class Record {
        public final ADEvent event;
        public final String adType;
        public final String positionId;
        public final String packageName;
        public final String appKey;
        public final String appChannel;
        public final String uuid;
        public final long time;

        Record(ADEvent event, CoralAD ad, MediaBase media, DeviceBase device) {
            this.event = event;
            this.adType = ad == null ? null : ad.getAdType();
            this.positionId = ad == null ? null : ad.getPositionId();
            this.packageName = ad == null ? null : ad.getPackageName();
            this.appKey = media == null ? null : media.appKey;
            this.appChannel = media == null ? null : media.appChannel;
            this.uuid = device == null ? null : device.getUuid();
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "Record{" +
                    "event=" + event +
                    ", adType='" + adType + '\'' +
                    ", positionId='" + positionId + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", appKey='" + appKey + '\'' +
                    ", appChannel='" + appChannel + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", time=" + time +
                    '}';
        }
    }

    private final MediaBase media;
    private final DeviceBase device;
    private final List<Record> records = new ArrayList<>();

    AdEventReporter(Context context, MediaBase media, DeviceBase device, boolean debug) {
        this.media = media;
        this.device = device;
        LogUtil.debug("TZSDK_AdEventReporter", "media=" + media + ", device=" + device + ", debug=" + debug, true);
    }

    @Override
    public boolean isActivated() {
        return true;
    }

    @Override
    public void onAdEvent(ADEvent event, CoralAD ad) {
        Record record = new Record(event, ad, media, device);
        synchronized (records) {
            records.add(record);
            if (records.size() > MAX_RECORDS) {
                records.remove(0);
            }
        }
        LogUtil.debug("TZSDK_AdEventReporter_onAdEvent", record.toString(), true);
    }

    /**
     * 保留的上报记录，按发生顺序
     */
    public List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
