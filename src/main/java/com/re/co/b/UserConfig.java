package com.re.co.b;

import com.google.gson.annotations.SerializedName;

/**
 * The user config file (user.dat).
 */
public class UserConfig {
    @SerializedName("adsEnabled")
    public AdsEnabled adsEnabled = new AdsEnabled();

    public AdsEnabled getAdsEnabled() {
        return adsEnabled;
    }

    /**
     * Whether ads show at all, and the minutes from install before they do (AdUtils.setConfig).
     */
    public static class AdsEnabled {
        public boolean enabled = true;
        public long silenceExternalNew = 1;
        public long silenceAllNew = 1;
        public long silenceAllNewOrg = 1;
        public boolean apiEnabled;
    }
}
