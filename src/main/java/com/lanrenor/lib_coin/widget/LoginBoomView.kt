package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The red-packet burst shown on the forced login screen; its look comes from the layout. */
class LoginBoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
