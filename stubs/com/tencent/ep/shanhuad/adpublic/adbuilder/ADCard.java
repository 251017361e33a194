/* Stand-in for the ShanHu ad SDK (com.tencent.ep.shanhuad), not the vendor's code: only the members this app calls. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class ADCard extends braneNex.b {
    public void registerViewForInteraction(AdMetaInfo adMetaInfo, ViewGroup container, View clickView) {
    }
}
