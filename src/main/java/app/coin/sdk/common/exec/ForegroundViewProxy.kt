package app.coin.sdk.common.exec

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * The loading overlay of a screen: shown while a forced run is in flight, hidden after.
 */
class ForegroundViewProxy(private val contextProvider: () -> Context?) {
    private var dialog: Dialog? = null

    fun onLoadingChange(loading: Int, needForegroundView: Int) {
        if (loading > 0 && needForegroundView > 0) {
            if (dialog == null) {
                val context = contextProvider() ?: return
                dialog = Dialog(context).apply {
                    setCancelable(false)
                    setContentView(ProgressBar(context))
                    show()
                }
            }
        } else {
            clear()
        }
    }

    fun clear() {
        dialog?.dismiss()
        dialog = null
    }
}
