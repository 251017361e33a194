package com.privitro.sdk;

/**
 * Told of every shown ad; set through PriviTroSdk.setReport.
 */
public interface IDoAdReporter {
    void onAdShow(int ptype, String pid, String pos, String pname, String mediationPOrd, int priceRange, String csj_pid, String gdt_pid, String ks_pid);
}
