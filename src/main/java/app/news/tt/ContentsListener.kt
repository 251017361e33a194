package app.news.tt

import androidx.fragment.app.Fragment

/**
 * The page that shows a content widget: it gets the widget's fragment, or hears that the load
 * failed.
 */
interface ContentsListener {
    fun onGet(fragment: Fragment)

    fun onGetFailed()
}
