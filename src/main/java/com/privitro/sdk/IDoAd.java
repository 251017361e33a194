package com.privitro.sdk;

/**
 * A created ad the caller holds until it is shown or destroyed.
 */
public interface IDoAd {
    void onDestroy();

    /**
     * The price of the prepared ad, or null when the network gives none.
     */
    Integer getPrice();
}
