/*
 * Gives tab pages overridable hooks for theming, back handling and tab switches. A container calls
 * onTabChangeShow or onTabChangeHide before the lifecycle onResume or onPause, which pass the
 * stored tab name to the overloads.
 */
package com.lanrenor.lib_coin.tab

import com.lanrenor.lib_coin.core.mvp.AbsMvpFragment

abstract class TabChildFragment @JvmOverloads constructor(
    contentLayoutId: Int = 0
) :
    AbsMvpFragment(contentLayoutId) {

    open fun expandBottom(height: Int): Int {
        return height
    }

    open fun lightTabTheme(): Boolean? {
        return true
    }

    open fun lightStatusBarTheme(): Boolean {
        return false
    }


    open fun onBackPress(): Boolean {
        return false
    }

    open fun onResume(fromTab: String?) {

    }

    open fun onPause(toTab: String?) {

    }

    override fun onResume() {
        super.onResume()
        onResume(tempFromOrTo)
        tempFromOrTo = null
    }

    override fun onPause() {
        super.onPause()
        onPause(tempFromOrTo)
        tempFromOrTo = null
    }

    /**
     * Cleared after each forward, so a resume or pause not preceded by a tab change passes null.
     */
    @JvmField
    var tempFromOrTo: String? = null
    fun onTabChangeHide(toTab: String?) {
        tempFromOrTo = toTab
    }

    fun onTabChangeShow(fromTab: String?) {
        tempFromOrTo = fromTab
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

}
