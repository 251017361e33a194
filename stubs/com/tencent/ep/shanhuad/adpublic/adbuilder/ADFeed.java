/* Stand-in for the ShanHu ad SDK (com.tencent.ep.shanhuad), not the vendor's code: only the members this app calls. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.View;

public class ADFeed extends braneNex.b {
    public void registerViewForInteraction(View view) {
    }
}
