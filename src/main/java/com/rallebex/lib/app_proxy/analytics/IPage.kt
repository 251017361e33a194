/*
 * Runtime-retained annotation carrying a page name and an ignoreAuto flag, both optional.
 */
package com.rallebex.lib.app_proxy.analytics

import androidx.annotation.Keep

@Keep
@Retention(AnnotationRetention.RUNTIME)
annotation class IPage(val ignoreAuto: Boolean = false, val name: String = "")
