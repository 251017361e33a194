package app.coin.view

import android.graphics.Point
import android.view.View

/** Where a view sits on the screen. */
object ViewLocationUtils {
    @JvmStatic
    fun getLocation(view: View): Point {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        return Point(loc[0], loc[1])
    }
}
