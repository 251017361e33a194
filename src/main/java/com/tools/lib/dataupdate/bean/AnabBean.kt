package com.tools.lib.dataupdate.bean

import com.google.gson.annotations.SerializedName

/**
 * anab.dat: the analytics sampling config. [wv2] holds the user percentage, the pages whose
 * create/destroy are recorded and the events with their layer (p 0 always, p 1 by pct).
 */
class AnabBean {
    @SerializedName("wv2")
    var wv2: WV2Bean? = null

    class WV2Bean {
        @SerializedName("p")
        var p: Int = 0

        @SerializedName("at_cr")
        var at_cr: List<NameBean>? = null

        @SerializedName("at_de")
        var at_de: List<NameBean>? = null

        @SerializedName("events")
        var wv2EventList: List<EventBean>? = null
    }

    class NameBean {
        @SerializedName("name")
        var name: String? = null
    }

    class EventBean {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("p")
        var p: Int = 0

        @SerializedName("pct")
        var pct: Int = 0
    }
}
