/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), not the vendor's code: only the members this app calls. */
package com.tmsdk.module.coin;

public abstract class AbsTMSConfig {
    public abstract String getServerAddress();
}
