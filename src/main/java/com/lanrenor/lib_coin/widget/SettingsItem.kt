/*
 * A settings row whose title, description and arrow come from XML attributes, with the description
 * also settable from code.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lanrenor.lib_coin.R

class SettingsItem(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var viewCache: HashMap<Int, View>? = null

    init {
        // The layout is inflated before attributes are read, so the title, des and arrow views
        // exist for getCachedView.
        LayoutInflater.from(context).inflate(R.layout.coin__account_setting_item_layout, this)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.account_SettingsItem,
                0,
                0
            )
            getCachedView(R.id.title).also {
                (it as TextView).text =
                    typedArray.getString(R.styleable.account_SettingsItem_account_title)
            }
            getCachedView(R.id.des).also {
                (it as TextView).text =
                    typedArray.getString(R.styleable.account_SettingsItem_account_des)
            }
            // The arrow is shown unless the attribute is explicitly false.
            getCachedView(R.id.arrow).also {
                (it as ImageView).visibility =
                    if (typedArray.getBoolean(
                            R.styleable.account_SettingsItem_account_arrow,
                            true
                        )
                    ) View.VISIBLE else View.GONE
            }
            // Frees the TypedArray once all three attributes have been read.
            typedArray.recycle()
        }
    }

    fun setDes(text: CharSequence) {
        getCachedView(R.id.des).also {
            (it as TextView).text = text
        }
    }


    /**
     * Looks up a child by id once and then serves it from a lazily created map, so repeated setDes
     * calls skip findViewById.
     */
    private fun getCachedView(resId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }


}
