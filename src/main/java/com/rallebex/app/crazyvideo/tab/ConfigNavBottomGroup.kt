/*
 * Turns the config's bottom_nav list into equal-width ConfigNavBottomItem tabs in the inflated
 * container, skipping the jumps "feeds", "book" and "game". bindConfig fills the items map and
 * defaultItem, which updateSelection, hasTab and getDefaultTab read, so it must run first. While
 * the view is attached, an EventBus TaskFinishEvent sets the reward badge on the tab titled "赚钱"
 * and may show a one-time arrow tip. Clicking that tab dismisses the tip.
 */
package com.rallebex.app.crazyvideo.tab

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.coin.core.main.event.TaskFinishEvent
import app.coin.config.ConfigManager
import app.coin.ui.ArrowTipsView
import com.rallebex.app.crazyvideo.R
import core.platform.base.util.storage.KeyValueStoreProvider
import ad.util.Logger
import kotlinx.android.synthetic.main.config_nav_bottom_group.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 底部tab配置代理
 */
class ConfigNavBottomGroup(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Maps each jump to its tab view; it is rebuilt on every bindConfig, and a repeated jump keeps
     * only the last view.
     */
    private val items = HashMap<String, ConfigNavBottomItem>()

    private val ignoredTabs = setOf("feeds", "book", "game")

    private var defaultItem: ConfigManager.BottomNavItem? = null

    private val firstRewardShow: ArrowTipsView by lazy(FirstRewardShowFactory)
    private val taskFinishTip: ArrowTipsView by lazy(TaskFinishTipFactory)

    init {
        LayoutInflater.from(context).inflate(R.layout.config_nav_bottom_group, this, true)
    }

    /**
     * Only styles 1 and 2 change the background; any other value keeps the current one.
     */
    fun setBackgroundStyle(style: Int) {
        when (style) {
            1 -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_split_top)
            }
            2 -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_bottom_line)
            }
        }
    }

    fun getDefaultTab(): String? {
        return defaultItem?.jump
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Tabs are matched by title text, not by jump, so every child titled "赚钱" gets the badge,
     * including hidden ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun taskFinishTipShow(event: TaskFinishEvent) {
        for (i in 0 until container.childCount) {
            val c = container.getChildAt(i)
            if (c is ConfigNavBottomItem && c.getTitleText() == "赚钱") {
                c.showRewardTip(event.rewardShow)

                // The tip is shown only with an Activity context, when no tip is already showing,
                // and when both rewardShow and firstShow are true; after showing it,
                // "task_finish_tip_showed" is stored as true.
                if (context is Activity
                    && !firstRewardShow.isShowing
                    && event.rewardShow
                    && event.firstShow
                ) {
                    // 首次弹窗提示
                    firstRewardShow.show(context as Activity, c, "任务已完成，可领取金币奖励")
                    KeyValueStoreProvider.getInstance().putBoolean("task_finish_tip_showed", true)
                }
            }
        }
    }

    /**
     * Unknown jumps are ignored by the null-safe lookups; if currentTab equals to, the deselect
     * runs first, so that tab ends selected.
     */
    fun updateSelection(currentTab: String?, to: String) {
        // 修改选中状态
        currentTab?.let {
            items[currentTab]?.isSelected = false
        }
        items[to]?.isSelected = true
    }

    fun hasTab(one: String): Boolean {
        val contains = items.containsKey(one)
        return contains
    }

    /**
     * Example: jumps [home, feeds, video, mine] with default_nav_jump "video" and two existing
     * children give fixedNav [home, video, mine]; one child is added, and defaultJump goes from
     * home to video. With no match, the first shown tab stays the default.
     */
    fun bindConfig(config: ConfigManager.Config, click: (String) -> Unit) {
        val fixedNav = ArrayList<ConfigManager.BottomNavItem>()
        for (item in config.bottom_nav) {
            if (ignoredTabs.contains(item.jump)) {

            } else {
                fixedNav.add(item)
            }
        }
        Logger.debug("kitt", fixedNav.toString())

        // 清理掉原先的选中
        for (item in items.values) {
            item.isSelected = false
        }
        items.clear()
        defaultItem = null

        val count = fixedNav.size

        // 子项不足时补齐
        for (i in 0 until count - container.childCount) {
            val item = ConfigNavBottomItem(context)
            container.addView(item, LinearLayout.LayoutParams(0, -1, 1f))
        }

        // 按位置从前到后遍历，与配置默认项一致的视为默认选中，否则取第一个不为空的
        var defaultJump: ConfigManager.BottomNavItem? = null
        for (i in 0 until container.childCount) {
            val item = fixedNav.getOrNull(i)
            val v = container.getChildAt(i)
            if (item == null || v !is ConfigNavBottomItem) {
                // 显示位置就有问题，只能隐藏掉
                v.visibility = View.GONE
                continue
            }
            if (defaultItem == null) {
                defaultItem = item
            }
            // If several items match default_nav_jump, the last one wins.
            if (defaultJump == null || config.default_nav_jump == item.jump) {
                defaultJump = item
            }
            // Passing false clears any badge left from earlier events.
            v.setData(item,false)
            items[item.jump] = v
            v.setOnClickListener {
                if (v.getTitleText() == "赚钱" && firstRewardShow.isShowing) {
                    // 首次弹窗提示，点击是就移除提示
                    firstRewardShow.dismiss()
                }
                click(item.jump)
            }
            v.visibility = View.VISIBLE
        }
        defaultItem = defaultJump
    }
}
