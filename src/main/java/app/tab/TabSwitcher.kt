/*
 * Switches the visible tab fragment inside one container. Fragments are reused by tag, or created
 * from registered TabItems. Each switch runs as a single transaction that hides the old fragment,
 * caps its lifecycle at STARTED, and shows and resumes the new one. When the new tab is a
 * TabChildFragment, it also sets the container's bottom padding and forwards theme changes.
 * Listeners receive each completed switch, with the time since the previous one.
 */
package app.tab

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.tab.TabChildFragment
import ad.util.Logger

class TabSwitcher(
    private val fragmentManager: FragmentManager,
    private val bottomView: View,
    private val container: ViewGroup,
    vararg fragments: TabItem
) {
    /**
     * Stays null until the first switch. It is used to skip re-selecting the same tab, and it is
     * passed as `oldTag`.
     */
    private var currentTag: String? = null
    private var currentFragment: Fragment? = null
    /**
     * Null until the first TabChildFragment is shown, so that first tab always notifies listeners.
     */
    private var lightTabTheme: Boolean? = null
    private var lightStatusBarTheme: Boolean? = null
    /**
     * Set at construction, so the first switch reports the time elapsed since this object was
     * made.
     */
    private var lastSwitchTime = SystemClock.elapsedRealtime()

    private val tabs = HashMap<String, TabItem>()
    private val listeners = ArrayList<TabChangeListener>()

    /**
     * If two items share a key, the later one replaces the earlier.
     */
    init {
        for (fragmentTab in fragments) {
            tabs[fragmentTab.getKey()] = fragmentTab
        }
    }

    fun getCurrentTag(): String? {
        return currentTag
    }

    /**
     * Returns false when no tab is shown or the current fragment is not a TabChildFragment.
     */
    fun handleBackPress(): Boolean {
        val topFragment = currentFragment as? TabChildFragment
        return topFragment?.onBackPress() == true
    }

    fun selectTab(tag: String) {
        switchTab(tag)
    }

    fun addListener(listener: TabChangeListener) {
        listeners.add(listener)
    }

    private fun switchTab(tag: String) {
        if (tag == currentTag) {
            return
        }

        val start = SystemClock.elapsedRealtime()
        Logger.log("ranger", "change com.rallebex.app.crazyvideo.tab $tag")

        // A fragment already known to the FragmentManager under this tag is reused. An unknown tag
        // returns without changing anything.
        val targetFragment = fragmentManager.findFragmentByTag(tag) ?: tabs[tag]?.createFragment() ?: return
        val transaction = fragmentManager.beginTransaction()
        val lastFragment = currentFragment
        if (lastFragment != null) {
            // The previous tab stays attached but drops out of RESUMED while hidden.
            transaction.setMaxLifecycle(lastFragment, Lifecycle.State.STARTED)
            transaction.hide(lastFragment)
            (lastFragment as? TabChildFragment)?.onTabChangeHide(tag)
        }
        // Fragments are added only once; later visits only show them.
        if (!targetFragment.isAdded) {
            transaction.add(container.id, targetFragment, tag)
        }
        transaction.setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED)
        transaction.show(targetFragment)
        if (targetFragment is TabChildFragment) {
            val isLightTabTheme = targetFragment.lightTabTheme()
            val isLightStatusBarTheme = targetFragment.lightStatusBarTheme()
            // Posted so that the bottom view's measured height is read after layout. The padding
            // becomes whatever `expandBottom` returns for that height.
            bottomView.post {
                container.setPadding(0, 0, 0, targetFragment.expandBottom(bottomView.measuredHeight))
            }
            // Listeners hear a theme only when it differs from the last one sent.
            if (lightTabTheme != isLightTabTheme) {
                notifyLightTabTheme(isLightTabTheme)
                lightTabTheme = isLightTabTheme
            }
            if (lightStatusBarTheme != isLightStatusBarTheme) {
                notifyLightStatusBar(isLightStatusBarTheme)
                lightStatusBarTheme = isLightStatusBarTheme
            }
            targetFragment.onTabChangeShow(tag)
        }

        // Runs the transaction synchronously, even after state has been saved, so the fragments
        // are in place before listeners are told.
        transaction.commitNowAllowingStateLoss()
        // For example, a previous switch at 10,000 ms and this one starting at 12,500 ms gives a
        // duration of 2,500.
        notifyTabChanged(currentTag, tag, start - lastSwitchTime)

        currentTag = tag
        currentFragment = targetFragment
        lastSwitchTime = start
    }

    private fun notifyTabChanged(oldTag: String?, newTag: String, duration: Long) {
        listeners.forEach { it.onTabChanged(oldTag, newTag, duration) }
    }

    private fun notifyLightTabTheme(theme: Boolean?) {
        listeners.forEach { it.onLightTabTheme(theme) }
    }

    private fun notifyLightStatusBar(theme: Boolean) {
        listeners.forEach { it.onLightStatusBar(theme) }
    }

    interface TabItem {

        fun getKey(): String

        fun createFragment(): Fragment

    }

    /**
     * Builds a new instance of `fragmentClass` by class name, using the application context and no
     * arguments.
     */
    open class FragmentTab(
        private val key: String,
        private val fragmentClass: Class<out Fragment>
    ) : TabItem {

        override fun getKey() = key

        override fun createFragment(): Fragment {
            return Fragment.instantiate(AppProxy.getClient().getApplication(), fragmentClass.name, null)
        }

    }

    /**
     * Receives tab switches and theme changes from TabSwitcher, always in the order in which
     * `switchTab` runs.
     */
    interface TabChangeListener {

        fun onTabChanged(oldTag: String?, currentTag: String, duration: Long)

        /**
         * 底部 Tab 是否使用浅色主题
         */
        fun onLightTabTheme(lightTabTheme: Boolean?)

        /**
         * 状态栏是否使用浅色主题
         */
        fun onLightStatusBar(lightTheme: Boolean)

    }

}
