package kotlinx.android.synthetic.main.coin__surprise_view_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanrenor.lib_coin.R

val View.rp_icon: ImageView get() = findViewById(R.id.rp_icon)
val View.tv_tips: TextView get() = findViewById(R.id.tv_tips)
