/* Stand-in for the app-update library (com.azhon.appupdate), not the library's code: only what AppUpgradeDialog uses. */
package com.azhon.appupdate.utils;

/** The file provider authority the install intent names; set when the manager is first made. */
public final class Constant {
    public static String AUTHORITIES = "";

    private Constant() {
    }
}
