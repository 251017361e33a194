/*
 * One tab cell that stacks a selected and an unselected image and swaps their alpha, with a title
 * and a reward badge. The setSelected override keeps the images in step with View's selected
 * state, and setData fills the title and loads both icons through Glide.
 */
package com.rallebex.app.crazyvideo.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.coin.config.ConfigManager
import com.bumptech.glide.Glide
import com.rallebex.app.crazyvideo.R

class ConfigNavBottomItem(context: Context) : ConstraintLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.config_nav_bottom_item, this, true)
        // 默认显示未点击状态
        updateSelect(false)
    }

    /**
     * 切换选中状态
     */
    private fun updateSelect(selected: Boolean) {
        // Alpha is used rather than visibility, so both images keep their layout space.
        if (selected) {
            findViewById<ImageView>(R.id.image_select).alpha = 1f
            findViewById<ImageView>(R.id.image_unselected).alpha = 0f
        } else {
            findViewById<ImageView>(R.id.image_select).alpha = 0f
            findViewById<ImageView>(R.id.image_unselected).alpha = 1f
        }
    }

    /**
     * If the title view is missing, the safe call yields null and toString gives "null".
     */
    fun getTitleText(): String {
        return findViewById<TextView>(R.id.title)?.text.toString()
    }

    fun setData(data: ConfigManager.BottomNavItem, showReward: Boolean) {
        findViewById<TextView>(R.id.tv_reward).visibility = if (showReward) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.title).text = data.name
        // Exceptions thrown by these calls are caught and ignored, leaving the title already set.
        try {
            Glide.with(this).load(data.icon).into(findViewById<ImageView>(R.id.image_unselected))
            Glide.with(this).load(data.icon_selected).into(findViewById<ImageView>(R.id.image_select))
        } catch (e: Exception) {
        }
    }

    override fun setSelected(selected: Boolean) {
        // Checked before super, while isSelected still holds the old value, so the images change
        // only on a real change.
        if (isSelected != selected) {
            updateSelect(selected)
        }
        super.setSelected(selected)
    }

    fun showRewardTip(show: Boolean) {
        findViewById<TextView>(R.id.tv_reward).visibility = if (show) View.VISIBLE else View.GONE
    }
}
