package app.analytics.impl

/**
 * The analytics facade: every caller reaches the one AnalyticsImp through it.
 */
object Analytics {
    private val imp by lazy { AnalyticsImp() }

    @JvmStatic
    fun get(): AnalyticsImp = imp

    @JvmStatic
    fun getInstance(): AnalyticsImp = imp

    @JvmStatic
    fun instance(): AnalyticsImp = imp
}
