/*
 * A tab button holding an icon view and a title view, inflated into this ConstraintLayout; its
 * title, icon and text colour come from XML attributes at construction or from the setters later.
 */
package com.lanrenor.lib_coin.tab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lanrenor.lib_coin.R

class TabItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    @JvmField
    val iconView: AppCompatImageView
    @JvmField
    val titleView: TextView

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.coin__layout_tab_icon, this)
        iconView = this.findViewById(R.id.image)
        titleView = this.findViewById(R.id.title)
        // Without attributes nothing is styled, so the default tab text colour selector is not
        // applied either.
        if (attrs != null) {
            val obtainStyledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.TabItemView, 0, 0)
            setTitle(obtainStyledAttributes.getString(R.styleable.TabItemView_title))
            // A missing icon attribute yields 0, and setImageResource(0) leaves the image empty.
            setIcon(obtainStyledAttributes.getResourceId(R.styleable.TabItemView_icon, 0))
            ContextCompat.getColorStateList(
                context,
                obtainStyledAttributes.getResourceId(
                    R.styleable.TabItemView_text_color,
                    R.color.coin__selector_tab_text_color
                )
            )?.apply {
                setTextColor(this)
            }
            // The TypedArray must be recycled once all values have been read.
            obtainStyledAttributes.recycle()

        }
    }

    fun hideOrShowIcon(show: Boolean) {
        // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift when the
        // icon is hidden.
        iconView.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun setIcon(icon: Drawable?) {
        iconView.setImageDrawable(icon)
    }

    fun setIcon(@DrawableRes id: Int) {
        iconView.setImageResource(id)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setTitle(@StringRes id: Int) {
        // Resolves the string resource and delegates, so both overloads end in the same TextView.
        setTitle(context.resources.getString(id))
    }

    fun setTextColor(colorStateList: ColorStateList) {
        titleView.setTextColor(colorStateList)
    }

}
