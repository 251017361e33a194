package kotlinx.android.synthetic.main.coin__account_banner_item_layout.view

import android.view.View
import android.widget.TextView
import com.lanrenor.lib_coin.R

val View.des: TextView get() = findViewById(R.id.des)
val View.title: TextView get() = findViewById(R.id.title)
val View.tip: TextView get() = findViewById(R.id.tip)
val View.line: View get() = findViewById(R.id.line)
val View.time_min: TextView get() = findViewById(R.id.time_min)
