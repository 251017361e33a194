package kotlinx.android.synthetic.main.config_nav_bottom_group.view

import android.view.View
import android.widget.LinearLayout
import com.rallebex.app.crazyvideo.R

val View.container: LinearLayout get() = findViewById(R.id.container)
