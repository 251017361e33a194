package app.tab

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.lanrenor.lib_coin.tab.TabChildFragment
import com.rallebex.app.crazyvideo.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabSwitcherTest : AppTestBase() {

    class BackTab : TabChildFragment() {
        override fun onBackPress() = true
        override fun lightTabTheme(): Boolean? = false
    }

    class PlainTab : TabChildFragment()

    private fun switcher(changes: MutableList<String>): Pair<FragmentActivity, TabSwitcher> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val switcher = TabSwitcher(
            activity.supportFragmentManager, View(activity), container,
            TabSwitcher.FragmentTab("back", BackTab::class.java),
            TabSwitcher.FragmentTab("plain", PlainTab::class.java)
        )
        switcher.addListener(object : TabSwitcher.TabChangeListener {
            override fun onTabChanged(oldTag: String?, currentTag: String, duration: Long) {
                changes.add("$oldTag>$currentTag")
            }

            override fun onLightTabTheme(lightTabTheme: Boolean?) {
                changes.add("tabTheme=$lightTabTheme")
            }

            override fun onLightStatusBar(lightTheme: Boolean) {
                changes.add("statusBar=$lightTheme")
            }
        })
        return activity to switcher
    }

    @Test
    fun selectionShowsOneTabAndTellsListenersOnlyOfChanges() {
        val changes = ArrayList<String>()
        val (activity, switcher) = switcher(changes)

        switcher.selectTab("back")
        switcher.selectTab("back")
        switcher.selectTab("nowhere")
        switcher.selectTab("plain")

        assertEquals("plain", switcher.getCurrentTag())
        assertEquals(
            listOf("tabTheme=false", "statusBar=false", "null>back", "tabTheme=true", "back>plain"),
            changes
        )
        val fm = activity.supportFragmentManager
        assertTrue(fm.findFragmentByTag("back")!!.isHidden)
        assertFalse(fm.findFragmentByTag("plain")!!.isHidden)
    }

    @Test
    fun backPressGoesToTheShownTabFirst() {
        val (_, switcher) = switcher(ArrayList())
        assertFalse(switcher.handleBackPress())
        switcher.selectTab("back")
        assertTrue(switcher.handleBackPress())
        switcher.selectTab("plain")
        assertFalse(switcher.handleBackPress())
    }
}
