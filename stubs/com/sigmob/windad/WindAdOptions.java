/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only the members this app calls. */
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;
    final boolean personalizedAdvertisingOff;

    public WindAdOptions(String appId, String appKey, boolean personalizedAdvertisingOff) {
        this.appId = appId;
        this.appKey = appKey;
        this.personalizedAdvertisingOff = personalizedAdvertisingOff;
    }
}
