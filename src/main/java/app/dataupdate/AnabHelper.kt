package app.dataupdate

import app.analytics.impl.AnabBeanType
import com.rallebex.lib.app_proxy.app.AppProxy
import com.tools.lib.dataupdate.bean.AnabBean

/** Reads the analytics sampling config of anab.dat. */
object AnabHelper {
    @JvmStatic
    fun load(): AnabBean.WV2Bean? {
        return convert(AnabStore.of(AppProxy.getApp()).read("anab.dat", AnabBeanType().type) as AnabBean)
    }

    @JvmStatic
    fun convert(bean: AnabBean?): AnabBean.WV2Bean? = bean?.wv2
}
