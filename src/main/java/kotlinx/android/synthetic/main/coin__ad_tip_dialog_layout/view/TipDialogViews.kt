package kotlinx.android.synthetic.main.coin__ad_tip_dialog_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanrenor.lib_coin.R

val View.dialog_title: TextView get() = findViewById(R.id.dialog_title)
val View.content: TextView get() = findViewById(R.id.content)
val View.btn_ok: TextView get() = findViewById(R.id.btn_ok)
val View.btn_cancel: TextView get() = findViewById(R.id.btn_cancel)
val View.iv_close: ImageView get() = findViewById(R.id.iv_close)
val View.gap: View get() = findViewById(R.id.gap)
