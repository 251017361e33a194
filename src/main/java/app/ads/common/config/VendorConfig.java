package app.ads.common.config;

/**
 * Holds the entry type of one ad network's account, as AdSdkManager starts it.
 */
public class VendorConfig {

    public static class VendorEntry {
        public String vendor;
        public String appId;
        public String secondAppId;
        public String thirdAppId;
        public String appName;
        public String appKey;
        public boolean directDownload;

        public String getVendor() {
            return vendor;
        }

        public String getAppId() {
            return appId;
        }

        public String getSecondAppId() {
            return secondAppId;
        }

        public String getThirdAppId() {
            return thirdAppId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppKey() {
            return appKey;
        }
    }
}
