/*
 * Presents a NativeFactory's placement, unit id, and requested and minimum sizes as the AdSizeInfo
 * for a native holder. Sizes are returned exactly as they were passed to NativeLoader.loadNative,
 * the source list comes from the placement's configuration, and the channel is fixed.
 */
package app.ads.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.utils.AdUtils;

import ad.nativeview.AdSizeInfo;

import java.util.List;

public class NativeInfo implements AdSizeInfo {
    public final NativeFactory factory;

    public NativeInfo(NativeFactory factory) {
        this.factory = factory;
    }

    @Override
    @NonNull
    public String getPlacement() {
        return factory.placement;
    }

    @Override
    public int getWidth() {
        return factory.width;
    }

    @Override
    public int getHeight() {
        return factory.height;
    }

    @Override
    @Nullable
    public List<ad.config.model.AdConfig> getSources() {
        // Looked up by placement on every call, and it may return null.
        return AdUtils.getAdList(this.getPlacement());
    }

    @Override
    public int getMinWidth() {
        return factory.minWidth;
    }

    @Override
    public int getMinHeight() {
        return factory.minHeight;
    }

    @Override
    @Nullable
    public String getUnitId() {
        return factory.unitId;
    }

    @Override
    @Nullable
    public String getChannel() {
        return "Chance";
    }
}
