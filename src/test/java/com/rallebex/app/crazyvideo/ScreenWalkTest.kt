package com.rallebex.app.crazyvideo

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.coin.config.ConfigManager
import com.rallebex.app.crazyvideo.tab.ConfigNavBottomItem
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The app on a phone of 360 by 740 dp, with native graphics, walked by touch from the start: the
 * four tabs and what their first touches open. On each screen every control and text shown has a
 * size, lies on the screen (scrolled to, as a user would) and, if it takes clicks, gets the touch
 * at its centre.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class ScreenWalkTest : AppTestBase() {
    companion object {
        /** Native graphics give this class a sandbox and a TestServer of its own; these settings are the JVM's. */
        private val settings = listOf("coin.host", "tracer.host")
        private var before: Map<String, String?> = emptyMap()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            before = settings.associateWith { System.getProperty(it) }
            TestServer.server
        }

        /** The other classes' server gets its settings back. */
        @AfterClass
        @JvmStatic
        fun restoreSettings() = before.forEach { (name, value) ->
            if (value == null) System.clearProperty(name) else System.setProperty(name, value)
        }
    }

    private val faults = ArrayList<String>()

    @Test
    fun eachScreenWithinThreeTouchesOfTheStartShowsItsControlsOnTheScreenWithinReachOfATouch() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        for (i in 0 until 200) {
            if (splash.isFinishing) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        TestServer.newAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        TestServer.waitFor { ConfigManager.getConfig() !== ConfigManager.defaultConfig }

        for (title in listOf("刮刮乐", "小视频", "首页", "赚钱")) {
            tap(main, navTab(main, title), "tab $title")
            pause()
            check(main.window.decorView, "tab $title")
            when (title) {
                "刮刮乐" -> {
                    tap(main, text(main.window.decorView, "提现"), "提现")
                    open(main, "NewWithdrawActivity") {
                        tap(it, it.findViewById(com.lanrenor.lib_coin.R.id.desc), "提现说明")
                        dialog(it as FragmentActivity, "NewWithDrawDescDialog")
                    }
                    tap(main, text(main.window.decorView, "幸运刮刮卡1"), "card")
                    open(main, "LuckDetailActivity")
                }
                "首页" -> {
                    tap(main, text(main.window.decorView, "搜索或输入网址"), "search")
                    open(main, "BrowserInputActivity")
                }
                "赚钱" -> {
                    tap(main, text(main.window.decorView, "金币说明"), "金币说明")
                    dialog(main, "CoinTipsDialog")
                    tap(main, text(main.window.decorView, "立即签到"), "立即签到")
                    dialog(main, "DaySignDialog")
                    tap(main, text(main.window.decorView, "点击登录"), "点击登录")
                    open(main, "ForceLoginActivity")
                }
            }
        }
        assertEquals("", faults.joinToString("\n"))
    }

    private fun pause() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }

    private fun views(root: View): List<View> =
        if (root is ViewGroup && root.visibility == View.VISIBLE) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) }
        else listOf(root)

    private fun navTab(main: MainActivity, title: String): View {
        var tab: View? = null
        TestServer.waitFor {
            tab = views(main.findViewById<View>(R.id.bottom_nav).findViewById<LinearLayout>(R.id.container)).firstOrNull { it is ConfigNavBottomItem && it.getTitleText() == title }
            tab != null
        }
        return views(tab!!).first { it.isClickable }
    }

    private fun text(root: View, text: String): View {
        var found: View? = null
        TestServer.waitFor {
            found = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            found != null
        }
        return found!!
    }

    /** A clickable view or a text; a clickable holder left empty (an ad slot with no ad) shows nothing to touch. */
    private fun isControl(view: View) = view.isShown && !(view is ViewGroup && view.childCount == 0) &&
        (view.hasOnClickListeners() && view.isClickable || view is TextView && view.text.isNotEmpty())

    /** A view on a page of a pager or a sideways list that is not the one shown is out of the walk. */
    private fun offPage(view: View): Boolean {
        var child = view
        var parent = view.parent
        while (parent is View) {
            val sideways = parent is ViewPager || parent is HorizontalScrollView ||
                parent is RecyclerView && parent.layoutManager?.canScrollHorizontally() == true
            if (sideways && (child.left - parent.scrollX < 0 || child.right - parent.scrollX > parent.width)) return true
            child = parent
            parent = parent.parent
        }
        return false
    }

    private fun where(view: View): Rect {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** The view that a touch at (x, y) reaches: the topmost clickable view there, as ViewGroup dispatches it. */
    private fun touched(view: View, x: Int, y: Int): View? {
        if (view.visibility != View.VISIBLE || !where(view).contains(x, y)) return null
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) touched(view.getChildAt(i), x, y)?.let { return it }
        }
        return if (view.isClickable) view else null
    }

    private fun check(root: View, screen: String) {
        for (view in views(root).filter { isControl(it) && !offPage(it) }) {
            val name = "$screen: ${view.javaClass.simpleName} ${(view as? TextView)?.text ?: ""}".trim()
            if (view.width == 0 || view.height == 0) {
                faults.add("$name is ${view.width}x${view.height} px")
                continue
            }
            // scrolled to with some room under it, as a user brings it up
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height + (64 * view.resources.displayMetrics.density).toInt()), true)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            val box = where(view)
            if (!Rect(0, 0, root.width, root.height).contains(box)) {
                faults.add("$name lies at $box, off the ${root.width}x${root.height} screen")
            } else if (view.hasOnClickListeners() && view.isClickable) {
                val reached = touched(root, box.centerX(), box.centerY())
                if (reached !== view) faults.add("$name is covered: a touch reaches ${reached?.javaClass?.simpleName}")
            }
        }
    }

    private fun tap(activity: Activity, view: View, name: String) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        pause()
        val box = where(view)
        val root = activity.window.decorView
        // a touch on a text goes to the row or button that holds it
        val target = generateSequence(view) { it.parent as? View }.first { it.isClickable }
        assertEquals("a touch on $name", target, touched(root, box.centerX(), box.centerY()))
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, box.exactCenterX(), box.exactCenterY(), 0))
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
    }

    /** The screen [name] that the last touch started is checked, walked on by [then], and closed. */
    private fun open(from: Activity, name: String, then: (Activity) -> Unit = {}) {
        var intent: Intent? = null
        TestServer.waitFor {
            intent = generateSequence { shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className?.endsWith(".$name") == true }
            intent != null
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(cls, intent).setup()
        pause()
        check(screen.get().window.decorView, name)
        then(screen.get())
        screen.pause().stop().destroy()
    }

    /** The dialog [name] that the last touch showed is checked, then dismissed. */
    private fun dialog(from: FragmentActivity, name: String) {
        var shown: DialogFragment? = null
        TestServer.waitFor {
            shown = from.supportFragmentManager.fragments.flatMap { listOf(it) + (if (it.isAdded) it.childFragmentManager.fragments else emptyList()) }
                .filterIsInstance<DialogFragment>().firstOrNull { it.javaClass.simpleName == name && it.dialog?.isShowing == true }
            shown != null
        }
        pause()
        check(shown!!.requireDialog().window!!.decorView, name)
        shown!!.dismissAllowingStateLoss()
        pause()
    }
}
