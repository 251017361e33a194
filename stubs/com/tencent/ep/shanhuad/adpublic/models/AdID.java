/* Stand-in for the ShanHu ad SDK (com.tencent.ep.shanhuad), not the vendor's code: only the members this app calls. */
package com.tencent.ep.shanhuad.adpublic.models;

public class AdID {
    public int posID;
    public String tag;
    public int width;
    public int height;

    public AdID(int posID, String tag, int width, int height) {
        this.posID = posID;
        this.tag = tag;
        this.width = width;
        this.height = height;
    }
}
