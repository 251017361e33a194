package app.news

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory

/**
 * Where the content pages get the content SDK's widgets (news feed, draw videos) from.
 */
object NewsProviderHolder {
    fun widgetFactory(): IDPWidgetFactory = DPSdk.factory()
}
