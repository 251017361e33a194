package app.ads.config.model;

import androidx.annotation.Nullable;

import app.ads.common.config.VendorConfig.VendorEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad networks listed under "vendor"/"vendorList" of the ad config file.
 */
public class VendorConfig {
    public List<VendorItem> vendorItems = new ArrayList<>();

    public List<VendorItem> getVendorItems() {
        return vendorItems;
    }

    public void setVendorItems(List<VendorItem> vendorItems) {
        this.vendorItems = vendorItems;
    }

    /**
     * The first network of that name, or null.
     */
    @Nullable
    public VendorItem findVendor(String vendorName) {
        for (VendorItem item : vendorItems) {
            if (vendorName.equals(item.getVendor())) return item;
        }
        return null;
    }

    public static class VendorItem extends VendorEntry {
        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppId1(String appId1) {
            this.secondAppId = appId1;
        }

        public void setAppId2(String appId2) {
            this.thirdAppId = appId2;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setVendorName(String vendorName) {
            this.vendor = vendorName;
        }

        public void setDirectDownload(boolean directDownload) {
            this.directDownload = directDownload;
        }

        public void setToken(String token) {
            this.appKey = token;
        }
    }
}
