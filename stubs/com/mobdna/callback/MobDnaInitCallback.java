/* Stand-in for the MobDNA SDK callback (com.mobdna.callback), not the vendor's code: only the members this app calls. */
package com.mobdna.callback;

public interface MobDnaInitCallback {
    void onResult(String id);
}
