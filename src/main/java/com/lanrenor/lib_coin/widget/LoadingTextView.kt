package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The coin text of the ad dialogs (e.g. "+50金币"); the red package dialogs set it as plain text.
 */
class LoadingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
