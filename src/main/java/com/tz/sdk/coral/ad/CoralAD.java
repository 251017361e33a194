package com.tz.sdk.coral.ad;

import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.core.ad.ADSource;

/**
 * 一条珊瑚广告：包装珊瑚的 AdMetaInfo（或广点通的 NativeUnifiedADData），
 * extra 为加载它的珊瑚广告构建器，ADContainer 用它绑定视图。
 */
public final class CoralAD {
    @Nullable
    public final AdMetaInfo adMetaInfo;
    @Nullable
    public final NativeUnifiedADData nativeData;
    public Object extra;
    public String adType;
    public String positionId;

    public CoralAD() {
        this((AdMetaInfo) null);
    }

    public CoralAD(@Nullable AdMetaInfo info) {
        this.adMetaInfo = info;
        this.nativeData = info == null ? null : info.mNativeUnifiedADData;
    }

    public CoralAD(@Nullable NativeUnifiedADData data) {
        this.adMetaInfo = null;
        this.nativeData = data;
    }

    public ADSource getSource() {
        return ADSource.CORAL;
    }

    /**
     * 原始广告数据：AdMetaInfo 优先，其次 NativeUnifiedADData，都没有时为 null
     */
    public Object getOrigin() {
        return adMetaInfo != null ? adMetaInfo : nativeData;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getTitle() {
        if (adMetaInfo != null) return adMetaInfo.getTitle();
        return nativeData != null ? nativeData.getTitle() : null;
    }

    public String getDescription() {
        if (adMetaInfo != null) return adMetaInfo.getDesc();
        return nativeData != null ? nativeData.getDesc() : null;
    }

    public String getIcon() {
        if (adMetaInfo != null) return adMetaInfo.getIconUrl();
        return nativeData != null ? nativeData.getIconUrl() : null;
    }

    /**
     * 下载类广告的应用包名，其他广告为 null
     */
    public String getPackageName() {
        return adMetaInfo != null ? adMetaInfo.getPackageName() : null;
    }

    /**
     * 下载类广告的下载地址，其他广告为 null
     */
    public String getDownloadUrl() {
        return adMetaInfo != null ? adMetaInfo.getDownLoadUrl() : null;
    }

    @Override
    public String toString() {
        return "CoralAD{" +
                "title='" + getTitle() + '\'' +
                ", packageName='" + getPackageName() + '\'' +
                ", adType='" + adType + '\'' +
                ", positionId='" + positionId + '\'' +
                '}';
    }
}
