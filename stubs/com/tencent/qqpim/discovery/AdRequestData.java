/* Stand-in for the ShanHu discovery SDK (com.tencent.qqpim.discovery), not the vendor's code: only the members this app calls. */
package com.tencent.qqpim.discovery;

public class AdRequestData {
}
