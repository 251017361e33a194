/* Stand-in for the BXM ad SDK (com.dhcw.sdk), not the vendor's code: only the members this app calls. */
package com.dhcw.sdk;

public interface BDAdvanceFloatIconListener {
    void onAdShow();

    void onAdClick();

    void onAdFailed(String msg);

    void onAdClose();

    void onAdExpand();

    void onAdSwitch();

    void onStatusChanged(boolean status);
}
