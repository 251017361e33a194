/*
 * Renders a day-by-day sign-in reward grid inside a full-screen dialog fragment, together with a
 * notification-reminder checkbox and confirm and close buttons. onViewCreated first sizes the
 * layout from the screen and collects six top-row and four bottom-row item views. handleData then
 * picks one of five stages from sign.currentDay, and the matching handleStepN asks filterDataStep
 * for up to ten SignItems and binds each one to a view slot by its list position. Binding must
 * come after coreWidth, coreHeight and both view lists are filled, because every handler reads
 * them. Clicks and checkbox changes post EventBus events, and every dismissal ends in the callback
 * passed to the constructor.
 */
package com.lanrenor.lib_coin.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import com.lanrenor.lib_coin.widget.SignRemindItem
import com.lanrenor.lib_coin.widget.SignRemindItemBottom

import app.analytics.impl.Analytics
import app.coin.config.ConfigManager
import app.signin.SignRemindBottomItemAdapter as SignRemindBottomItem
import app.signin.SignRemindItemAdapter as SignRemindItem2
import ad.util.Logger
import lib.coin.core.account.CoinAccount
import lib.coin.core.module.event.NewsManager
import lib.coin.core.module.event.SigmobNativeAd
import lib.coin.core.module.util.AdResult
import lib.coin.core.module.util.CovertConstants
import app.coin.utils.DensityUtil

import org.greenrobot.eventbus.EventBus

/**
 * 说明：签到弹窗基类
 */
open class AbsSignRemindDialog(open val sign: CoinAccount.SignRemindParams, private val disMissListener: () -> Unit) : AbsMvpDialogFragment(R.layout.coin__account_dialog_sign_remind_layout) {

    /**
     * Stage boundaries as one-based day counts, open so a subclass can override them. The code
     * compares them with zero-based day indexes after subtracting 1, so with the defaults step2 -
     * 1 = 13 is the fourteenth day.
     */
    open val step1 = 7 //第一阶段(7天)
    open val step2 = 14 //第二阶段(14天)
    open val step3 = 21 //第三阶段(21天)
    open val step4 = 30 //第四阶段(30天)
    /**
     * Pixel size of the grid area, set in onViewCreated before handleData runs. Each slot gets a
     * sixth of the width and half of the height. Both stay 0 until then, so building items any
     * earlier would pass widths and heights of 0.
     */
    private var coreWidth = 0 //内容区宽度
    private var coreHeight = 0 //内容区高度
    /**
     * View slots in layout order. The top list holds sign_01..sign_06 at indexes 0..5 and the
     * bottom list holds sign_07..sign_10 at indexes 0..3. Handlers reach a bottom slot as position
     * - 6, so filtered list positions 6..9 land on bottom slots 0..3.
     */
    private val topSignItemList = arrayListOf<SignRemindItem>()
    private val bottomSignItemList = arrayListOf<SignRemindItemBottom>()

    /**
     * One value per display stage; filterDataStep uses it to choose which days to pull from
     * sign.items.
     */
    enum class SignStep {
        STEP1, STEP2, STEP3, STEP4, STEP5
    }

    /**
     * Maps the zero-based currentDay to a stage. With the default steps the ranges are 0..5,
     * 6..12, 13..19 and 20..28. Anything else, including 29 and above or a negative day, falls to
     * stage five. For example, currentDay 12 is in 6..12 and uses handleStep2, while 13 starts
     * stage three.
     */
    private fun handleData() {
        // Zero-based: the labels print day + 1, so day 0 is shown as the first day.
        val currentDay = sign.currentDay
        //分阶段展示数据
        when (currentDay) {
            in 0..(step1 - 2) -> {
                //第1阶段
                handleStep1()
            }
            in (step1 - 1)..(step2 - 2) -> {
                //第2阶段
                handleStep2()
            }
            in (step2 - 1)..(step3 - 2) -> {
                //第3阶段
                handleStep3()
            }
            in (step3 - 1)..(step4 - 2) -> {
                //第4阶段
                handleStep4()
            }
            else -> {
                //第5阶段
                handleStep5()
            }
        }
    }

    /**
     * 更新签到提示框开关状态
     */
    private fun updateSwitch() {
        // Reads the notification permission state at call time and copies it to the checkbox.
        // view!! throws if this is called while the fragment has no view; onViewCreated calls it
        // after the view exists.
        val result = AdResult.isNotificationEnabled()
        view!!.findViewById<CheckBox>(R.id.cb_ok)?.isChecked = result
    }

    /**
     * Builds the ordered list that the handlers read by position. It concatenates separate filter
     * passes over sign.items, so matches keep their sign.items order within each pass. The
     * handlers expect ten entries, which holds when each day appears once. A missing day shortens
     * the list and shifts every later position, and a duplicate lengthens it.
     */
    open fun filterDataStep(step: SignStep): ArrayList<CoinAccount.SignItem> {
        val items = arrayListOf<CoinAccount.SignItem>()
        when (step) {
            // Stage one: days 0..6 give seven entries at positions 0..6, then the milestone days
            // 13, 20 and 29 take positions 7, 8 and 9.
            SignStep.STEP1 -> { //第一阶段
                //第1至7天的数据
                items.addAll(sign.items.filter { item ->
                    item.day <= (step1 - 1)
                })
                //第14天的数据
                items.addAll(sign.items.filter { item ->
                    item.day == (step2 - 1)
                })
                //第21天的数据
                items.addAll(sign.items.filter { item ->
                    item.day == (step3 - 1)
                })
                //第30天的数据
                items.addAll(sign.items.filter { item ->
                    item.day == (step4 - 1)
                })
            }
            // Stage two: a seven-day window ending at today, then days 13, 20 and 29. With
            // currentDay 9 the window is days 3..9, so positions 0..5 are days 3..8, today sits at
            // position 6 and the milestones fill positions 7..9.
            SignStep.STEP2 -> { //第二阶段
                //某一天以及近期六天的数据
                items.addAll(sign.items.filter { item ->
                    item.day in (sign.currentDay - 6)..sign.currentDay
                })
                //第14天的数据
                items.addAll(sign.items.filter { item ->
                    item.day == (step2 - 1)
                })
                //第21天的数据
                items.addAll(sign.items.filter { item ->
                    item.day == (step3 - 1)
                })
                //第30天的数据
                items.addAll(sign.items.filter { item ->
                    item.day == (step4 - 1)
                })
            }
            // Stage three: an eight-day window ending at today, then days 20 and 29. With
            // currentDay 15 the window is days 8..15, so day 14 lands at position 6 and today at
            // position 7.
            SignStep.STEP3 -> { //第三阶段
                //某一天以及其前面七天的数据
                items.addAll(sign.items.filter { item ->
                    item.day in (sign.currentDay - 7)..sign.currentDay
                })
                //第21天的数据
                items.addAll(sign.items.filter { item ->
                    item.day == (step3 - 1)
                })
                //第30天的数据
                items.addAll(sign.items.filter { item ->
                    item.day == (step4 - 1)
                })
            }
            // Stage four: a nine-day window ending at today, then day 29. With currentDay 22 the
            // window is days 14..22, so today is position 8 and day 29 is position 9.
            SignStep.STEP4 -> { //第四阶段
                //某一天以及其前面八天的数据
                items.addAll(sign.items.filter { item ->
                    item.day in (sign.currentDay - 8)..sign.currentDay
                })
                //第30天的数据
                items.addAll(sign.items.filter { item ->
                    item.day == (step4 - 1)
                })
            }
            // Stage five: only a ten-day window ending at today, so today is position 9 and no
            // milestone day is appended. With currentDay 29 the window is days 20..29.
            SignStep.STEP5 -> { //第五阶段
                //某一天以及其前面九天的数据
                items.addAll(sign.items.filter { item ->
                    item.day in (sign.currentDay - 9)..sign.currentDay
                })
            }
        }
        // When sign.items is empty the list is empty too, and the handlers bind nothing.
        return items
    }

    /**
     * Stage one layout. Positions 0..5 are days 0..5 in the top row, and today is always among
     * them because this stage only runs for currentDay 0..5. Positions 6..9 hold day 6 and the
     * milestone days and go to bottom slots 0..3. Position 9 is drawn as the champion prize and
     * the others as treasure boxes.
     */
    open fun handleStep1() {
        filterDataStep(SignStep.STEP1).forEachIndexed { index, signItem ->
            when (index) {
                in 0..5 -> { //顶排数据
                    // Position equals day here because the list starts at day 0 with one entry per
                    // day, so this test finds today's cell. type picks its look: 1 shows the
                    // unsigned state, 2 shows the doubling state with the video image, and any
                    // other value shows the signed state.
                    if (index == sign.currentDay) { //当前天，分为未签到状态和已签到状态
                        when (signItem.type) {
                            1 -> { //未签到
                                val singItem = SignRemindItem2(
                                        itemType = 0,
                                        width = coreWidth / 6,
                                        height = coreHeight / 2,
                                        imgId = R.mipmap.coin__account_sign_item_icon_q_bg,
                                        coinDesc = signItem.coins.toString(),
                                        coinColor = R.color.sign_dialog_unsinged_coin_color,
                                        dateDesc = "未签到",
                                        bgResId = R.drawable.coin__account_sign_item_unsigned_c_bg,
                                        leftColor = R.color.deep_channel,
                                        rightColor = R.color.shallow_channel,
                                        descColor = R.color.sign_dialog_unsinged_desc_color,
                                        showLeftLine = index != 0,
                                        showRightLine = index != 5
                                )
                                // Connector lines are hidden on the outer edges of the row:
                                // position 0 gets no left line and position 5 no right line.
                                topSignItemList[index].setAdapter(singItem)
                            }
                            // Type 2 differs from type 1 only in its video image, its doubling
                            // colours and its label.
                            2 -> { //可翻倍
                                val singItem = SignRemindItem2(
                                        itemType = 0,
                                        width = coreWidth / 6,
                                        height = coreHeight / 2,
                                        imgId = R.mipmap.coin__account_sign_item_icon_bg_video,
                                        coinDesc = signItem.coins.toString(),
                                        coinColor = R.color.sign_dialog_double_coin_color,
                                        dateDesc = "可翻倍",
                                        bgResId = R.drawable.coin__account_sign_item_unsigned_c_bg,
                                        leftColor = R.color.deep_channel,
                                        rightColor = R.color.shallow_channel,
                                        descColor = R.color.sign_dialog_double_desc_color,
                                        showLeftLine = index != 0,
                                        showRightLine = index != 5
                                )
                                topSignItemList[index].setAdapter(singItem)
                            }
                            else -> { //已签到
                                // Signed today shows the formatted text from CovertConstants, not
                                // the raw coin count used by the other two states.
                                val singItem = SignRemindItem2(
                                        itemType = 0,
                                        width = coreWidth / 6,
                                        height = coreHeight / 2,
                                        imgId = R.mipmap.coin__account_sign_item_icon_bg_g,
                                        coinDesc = CovertConstants.getSignRemindDialogCoinText(signItem),
                                        coinColor = R.color.sign_dialog_singed_coin_color,
                                        dateDesc = "已签到",
                                        bgResId = R.drawable.coin__account_sign_item_signed_bg,
                                        leftColor = R.color.deep_channel,
                                        rightColor = R.color.shallow_channel,
                                        descColor = R.color.sign_dialog_singed_desc_color,
                                        showLeftLine = index != 0,
                                        showRightLine = index != 5
                                )
                                topSignItemList[index].setAdapter(singItem)
                            }
                        }
                    } else {
                        // For days other than today, an already signed day keeps deep_channel on
                        // both sides, unlike today's cell, which mixes deep and shallow.
                        if (signItem.isSigned) { //已经领取
                            val signItem2 = SignRemindItem2(
                                    itemType = 0,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__account_sign_item_icon_bg_g,
                                    coinDesc = CovertConstants.getSignRemindDialogCoinText(signItem),
                                    coinColor = R.color.sign_dialog_singed_coin_color,
                                    dateDesc = "第${signItem.day + 1}天",
                                    bgResId = R.drawable.coin__account_sign_item_signed_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.deep_channel,
                                    descColor = R.color.sign_dialog_singed_desc_color,
                                    showLeftLine = index != 0,
                                    showRightLine = index != 5
                            )
                            topSignItemList[index].setAdapter(signItem2)
                        } else { //未领取 需要根据将来、过去来区分显示
                            // Unsigned days are split by time. A past day (day < currentDay) gets
                            // deep connectors and the icon_bg_g image, while a future day gets
                            // shallow connectors and the q_bg image. With currentDay 3, an
                            // unsigned day 1 takes the past branch and day 4 takes the future
                            // branch.
                            val leftColor: Int
                            val rightColor: Int
                            val imgId: Int
                            if (signItem.day < sign.currentDay) { //过去的
                                leftColor = R.color.deep_channel
                                rightColor = R.color.deep_channel
                                imgId = R.mipmap.coin__account_sign_item_icon_bg_g
                            } else { //将来的
                                leftColor = R.color.shallow_channel
                                rightColor = R.color.shallow_channel
                                imgId = R.mipmap.coin__account_sign_item_icon_q_bg
                            }
                            val signItem2 = SignRemindItem2(
                                    itemType = 0,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = imgId,
                                    coinDesc = signItem.coins.toString(),
                                    coinColor = R.color.sign_dialog_unsinged_other_coin_color,
                                    dateDesc = "第${signItem.day + 1}天",
                                    bgResId = R.drawable.coin__account_sign_item_unsigned_uc_bg,
                                    leftColor = leftColor,
                                    rightColor = rightColor,
                                    descColor = R.color.sign_dialog_unsinged_other_desc_color,
                                    showLeftLine = index != 0,
                                    showRightLine = index != 5
                            )
                            topSignItemList[index].setAdapter(signItem2)
                        }
                    }
                }
                else -> { //底排数据
                    // Position 9 is day 29 here, so it gets the champion image, while positions
                    // 6..8 get the treasure box image. Both use the fixed default colours and draw
                    // no connectors.
                    if (index == 9) { //冠军数据
                        val signItem3 = SignRemindBottomItem(
                                itemType = 1,
                                width = coreWidth / 6,
                                height = coreHeight / 2,
                                imgId = R.mipmap.coin__sign_remind_champion_icon,
                                coinDesc = signItem.coins.toString(),
                                dateDesc = "第${signItem.day + 1}天",
                                bgResId = R.drawable.coin__account_sign_item_unsigned_uc_bg,
                                leftColor = R.color.deep_channel,
                                rightColor = R.color.deep_channel,
                                coinColor = R.color.sign_coin_default_coin_color,
                                descColor = R.color.sign_coin_default_desc_color,
                                showLeftLine = false,
                                showRightLine = false
                        )
                        // The bottom slot is the position minus 6, so positions 6..9 map to slots
                        // 0..3. A list longer than ten would index past the four bottom views and
                        // throw, and the try block in onViewCreated catches that.
                        bottomSignItemList[index - 6].setAdapter(signItem3)
                    } else { //宝箱数据
                        val signItem3 = SignRemindBottomItem(
                                itemType = 1,
                                width = coreWidth / 6,
                                height = coreHeight / 2,
                                imgId = R.mipmap.coin__sign_remind_treasure_box_icon,
                                coinDesc = signItem.coins.toString(),
                                dateDesc = "第${signItem.day + 1}天",
                                bgResId = R.drawable.coin__account_sign_item_unsigned_uc_bg,
                                leftColor = R.color.deep_channel,
                                rightColor = R.color.deep_channel,
                                coinColor = R.color.sign_coin_default_coin_color,
                                descColor = R.color.sign_coin_default_desc_color,
                                showLeftLine = false,
                                showRightLine = false
                        )
                        bottomSignItemList[index - 6].setAdapter(signItem3)
                    }
                }
            }
        }
    }

    /**
     * Stage two layout. The six days before today fill the top row. Today is position 6 and goes
     * to bottom slot 0 in one of three states. Positions 7..9, which are days 13, 20 and 29, fill
     * bottom slots 1..3 through the else branch.
     */
    open fun handleStep2() {
        filterDataStep(SignStep.STEP2).forEachIndexed { index, signItem ->
            when (index) {
                in 0..5 -> { //顶排数据
                    // Every top cell here uses the signed background, the icon_bg_g image and the
                    // formatted coin text, whatever the item's isSigned value.
                    val item = SignRemindItem2(
                            itemType = 0,
                            width = coreWidth / 6,
                            height = coreHeight / 2,
                            imgId = R.mipmap.coin__account_sign_item_icon_bg_g,
                            coinDesc = CovertConstants.getSignRemindDialogCoinText(signItem),
                            coinColor = R.color.sign_coin_default_coin_color,
                            dateDesc = "第${signItem.day + 1}天",
                            bgResId = R.drawable.coin__account_sign_item_signed_bg,
                            leftColor = R.color.deep_channel,
                            rightColor = R.color.deep_channel,
                            descColor = R.color.sign_coin_default_desc_color,
                            showLeftLine = index != 0,
                            showRightLine = index != 5
                    )
                    topSignItemList[index].setAdapter(item)
                }
                // Position 6 is today because the window currentDay - 6..currentDay holds seven
                // days. At the stage's first day, currentDay 6, that window is days 0..6.
                6 -> { //当天数据
                    // type selects the state as in stage one. 1 is unsigned with the treasure box
                    // image, 2 is doubling with the video image, and any other value is signed
                    // with the 7to9 grey image and formatted coin text. The when is an expression,
                    // so exactly one item is built and bound below.
                    val item = when (signItem.type) {
                        1 -> { //未签到
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__sign_remind_treasure_box_icon,
                                    coinDesc = signItem.coins.toString(),
                                    dateDesc = "未签到",
                                    bgResId = R.drawable.coin__account_sign_item_unsigned_c_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_dialog_unsinged_coin_color,
                                    descColor = R.color.sign_dialog_unsinged_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                        2 -> { //可翻倍
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__account_sign_item_icon_bg_video,
                                    coinDesc = signItem.coins.toString(),
                                    dateDesc = "可翻倍",
                                    bgResId = R.drawable.coin__account_sign_item_unsigned_c_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_dialog_double_coin_color,
                                    descColor = R.color.sign_dialog_double_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                        else -> {
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__account_sign_item_7to9_icon_grey,
                                    coinDesc = CovertConstants.getSignRemindDialogCoinText(signItem),
                                    dateDesc = "已签到",
                                    bgResId = R.drawable.coin__account_sign_item_signed_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_dialog_singed_coin_color,
                                    descColor = R.color.sign_dialog_singed_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                    }
                    // Fixed slot 0 of the bottom row, which matches position 6 minus 6.
                    bottomSignItemList[0].setAdapter(item)
                }
                else -> { //底排数据
                    // In this stage positions 7, 8 and 9 are days 13, 20 and 29. All of them are
                    // still ahead of today, so their images need no past or future split.
                    if (index == 9) { //冠军数据
                        val signItem3 = SignRemindBottomItem(
                                itemType = 1,
                                width = coreWidth / 6,
                                height = coreHeight / 2,
                                imgId = R.mipmap.coin__sign_remind_champion_icon,
                                coinDesc = signItem.coins.toString(),
                                dateDesc = "第${signItem.day + 1}天",
                                bgResId = R.drawable.coin__account_sign_item_unsigned_uc_bg,
                                leftColor = R.color.deep_channel,
                                rightColor = R.color.deep_channel,
                                coinColor = R.color.sign_coin_default_coin_color,
                                descColor = R.color.sign_coin_default_desc_color,
                                showLeftLine = false,
                                showRightLine = false
                        )
                        bottomSignItemList[index - 6].setAdapter(signItem3)
                    } else { //宝箱数据
                        val signItem3 = SignRemindBottomItem(
                                itemType = 1,
                                width = coreWidth / 6,
                                height = coreHeight / 2,
                                imgId = R.mipmap.coin__sign_remind_treasure_box_icon,
                                coinDesc = signItem.coins.toString(),
                                dateDesc = "第${signItem.day + 1}天",
                                bgResId = R.drawable.coin__account_sign_item_unsigned_uc_bg,
                                leftColor = R.color.deep_channel,
                                rightColor = R.color.deep_channel,
                                coinColor = R.color.sign_coin_default_coin_color,
                                descColor = R.color.sign_coin_default_desc_color,
                                showLeftLine = false,
                                showRightLine = false
                        )
                        bottomSignItemList[index - 6].setAdapter(signItem3)
                    }
                }
            }
        }
    }

    /**
     * Stage three layout. Positions 0..5 are the six days before yesterday and are drawn signed in
     * the top row. Position 6 is yesterday and position 7 is today, followed by days 20 and 29.
     * The top cells omit descColor, so the adapter's default parameter value applies.
     */
    open fun handleStep3() {
        filterDataStep(SignStep.STEP3).forEachIndexed { index, signItem ->
            when (index) {
                in 0..5 -> { //顶排数据
                    val item = SignRemindItem2(
                            itemType = 0,
                            width = coreWidth / 6,
                            height = coreHeight / 2,
                            imgId = R.mipmap.coin__account_sign_item_icon_bg_g,
                            coinDesc = CovertConstants.getSignRemindDialogCoinText(signItem),
                            coinColor = R.color.sign_coin_default_coin_color,
                            dateDesc = "第${signItem.day + 1}天",
                            bgResId = R.drawable.coin__account_sign_item_signed_bg,
                            leftColor = R.color.deep_channel,
                            rightColor = R.color.deep_channel,
                            showLeftLine = index != 0,
                            showRightLine = index != 5
                    )
                    topSignItemList[index].setAdapter(item)
                }
                // Today is position 7 in the eight-day window and is bound to bottom slot 1.
                7 -> { //当天数据
                    val item = when (signItem.type) {
                        1 -> { //未签到
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__sign_remind_treasure_box_icon,
                                    coinDesc = signItem.coins.toString(),
                                    dateDesc = "未签到",
                                    bgResId = R.drawable.coin__account_sign_item_unsigned_c_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_dialog_unsinged_coin_color,
                                    descColor = R.color.sign_dialog_unsinged_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                        2 -> { //可翻倍
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__account_sign_item_icon_bg_video,
                                    coinDesc = signItem.coins.toString(),
                                    dateDesc = "可翻倍",
                                    bgResId = R.drawable.coin__account_sign_item_unsigned_c_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_dialog_double_coin_color,
                                    descColor = R.color.sign_dialog_double_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                        else -> {
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__account_sign_item_7to9_icon_grey,
                                    coinDesc = CovertConstants.getSignRemindDialogCoinText(signItem),
                                    dateDesc = "已签到",
                                    bgResId = R.drawable.coin__account_sign_item_signed_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_dialog_singed_coin_color,
                                    descColor = R.color.sign_dialog_singed_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                    }
                    // Slot 1, which equals position 7 minus 6.
                    bottomSignItemList[1].setAdapter(item)
                }
                else -> { //底排数据
                    if (index == 9) { //冠军数据
                        val signItem3 = SignRemindBottomItem(
                                itemType = 1,
                                width = coreWidth / 6,
                                height = coreHeight / 2,
                                imgId = R.mipmap.coin__sign_remind_champion_icon,
                                coinDesc = signItem.coins.toString(),
                                dateDesc = "第${signItem.day + 1}天",
                                bgResId = R.drawable.coin__account_sign_item_unsigned_uc_bg,
                                leftColor = R.color.deep_channel,
                                rightColor = R.color.deep_channel,
                                coinColor = R.color.sign_coin_default_coin_color,
                                descColor = R.color.sign_coin_default_desc_color,
                                showLeftLine = false,
                                showRightLine = false
                        )
                        bottomSignItemList[index - 6].setAdapter(signItem3)
                    } else { //宝箱数据
                        // Positions 6 and 8 reach this branch. Yesterday (day < currentDay) gets
                        // the grey image, while day 20 is still ahead for any currentDay in 13..19
                        // and keeps the treasure box. With currentDay 15, day 14 is grey and day
                        // 20 is a box.
                        val signItem3 = SignRemindBottomItem(
                                itemType = 1,
                                width = coreWidth / 6,
                                height = coreHeight / 2,
                                imgId = if (signItem.day < sign.currentDay) {
                                    R.mipmap.coin__account_sign_item_7to9_icon_grey
                                } else {
                                    R.mipmap.coin__sign_remind_treasure_box_icon
                                },
                                coinDesc = signItem.coins.toString(),
                                dateDesc = "第${signItem.day + 1}天",
                                bgResId = R.drawable.coin__account_sign_item_unsigned_uc_bg,
                                leftColor = R.color.deep_channel,
                                rightColor = R.color.deep_channel,
                                coinColor = R.color.sign_coin_default_coin_color,
                                descColor = R.color.sign_coin_default_desc_color,
                                showLeftLine = false,
                                showRightLine = false
                        )
                        bottomSignItemList[index - 6].setAdapter(signItem3)
                    }
                }
            }
        }
    }

    /**
     * Stage four layout. In the nine-day window, positions 6 and 7 are the two days before today,
     * position 8 is today in bottom slot 2, and position 9 is day 29 as the champion. With
     * currentDay 22, the top row shows days 14..19 and the bottom row shows days 20, 21, 22 and
     * 29.
     */
    open fun handleStep4() {
        filterDataStep(SignStep.STEP4).forEachIndexed { index, signItem ->
            when (index) {
                in 0..5 -> { //顶排数据
                    val item = SignRemindItem2(
                            itemType = 0,
                            width = coreWidth / 6,
                            height = coreHeight / 2,
                            imgId = R.mipmap.coin__account_sign_item_icon_bg_g,
                            coinDesc = CovertConstants.getSignRemindDialogCoinText(signItem),
                            coinColor = R.color.sign_coin_default_coin_color,
                            dateDesc = "第${signItem.day + 1}天",
                            bgResId = R.drawable.coin__account_sign_item_signed_bg,
                            leftColor = R.color.deep_channel,
                            rightColor = R.color.deep_channel,
                            showLeftLine = index != 0,
                            showRightLine = index != 5
                    )
                    topSignItemList[index].setAdapter(item)
                }
                // Today is position 8 and is bound to bottom slot 2.
                8 -> { //当天数据
                    val item = when (signItem.type) {
                        1 -> { //未签到
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__sign_remind_treasure_box_icon,
                                    coinDesc = signItem.coins.toString(),
                                    dateDesc = "未签到",
                                    bgResId = R.drawable.coin__account_sign_item_unsigned_c_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_dialog_unsinged_coin_color,
                                    descColor = R.color.sign_dialog_unsinged_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                        2 -> { //可翻倍
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__account_sign_item_icon_bg_video,
                                    coinDesc = signItem.coins.toString(),
                                    dateDesc = "可翻倍",
                                    bgResId = R.drawable.coin__account_sign_item_unsigned_c_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_dialog_double_coin_color,
                                    descColor = R.color.sign_dialog_double_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                        else -> {
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__account_sign_item_7to9_icon_grey,
                                    coinDesc = CovertConstants.getSignRemindDialogCoinText(signItem),
                                    dateDesc = "已签到",
                                    bgResId = R.drawable.coin__account_sign_item_signed_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_dialog_singed_coin_color,
                                    descColor = R.color.sign_dialog_singed_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                    }
                    bottomSignItemList[2].setAdapter(item)
                }
                else -> { //底排数据
                    // Position 9 is day 29, which is appended after the window.
                    if (index == 9) { //冠军数据
                        val signItem3 = SignRemindBottomItem(
                                itemType = 1,
                                width = coreWidth / 6,
                                height = coreHeight / 2,
                                imgId = R.mipmap.coin__sign_remind_champion_icon,
                                coinDesc = signItem.coins.toString(),
                                dateDesc = "第${signItem.day + 1}天",
                                bgResId = R.drawable.coin__account_sign_item_unsigned_uc_bg,
                                leftColor = R.color.deep_channel,
                                rightColor = R.color.deep_channel,
                                coinColor = R.color.sign_coin_default_coin_color,
                                descColor = R.color.sign_coin_default_desc_color,
                                showLeftLine = false,
                                showRightLine = false
                        )
                        bottomSignItemList[index - 6].setAdapter(signItem3)
                    } else { //宝箱数据
                        // Positions 6 and 7 are the days just before today, so with each day
                        // present once they take the grey image. The box image is used only for a
                        // day that is not before today.
                        val signItem3 = SignRemindBottomItem(
                                itemType = 1,
                                width = coreWidth / 6,
                                height = coreHeight / 2,
                                imgId = if (signItem.day < sign.currentDay) {
                                    R.mipmap.coin__account_sign_item_7to9_icon_grey
                                } else {
                                    R.mipmap.coin__sign_remind_treasure_box_icon
                                },
                                coinDesc = signItem.coins.toString(),
                                dateDesc = "第${signItem.day + 1}天",
                                bgResId = R.drawable.coin__account_sign_item_unsigned_uc_bg,
                                leftColor = R.color.deep_channel,
                                rightColor = R.color.deep_channel,
                                coinColor = R.color.sign_coin_default_coin_color,
                                descColor = R.color.sign_coin_default_desc_color,
                                showLeftLine = false,
                                showRightLine = false
                        )
                        bottomSignItemList[index - 6].setAdapter(signItem3)
                    }
                }
            }
        }
    }

    /**
     * Stage five layout. The whole list is the ten-day window, so the top row gets the six oldest
     * days, positions 6..8 fill bottom slots 0..2, and today at position 9 fills slot 3. When
     * today is unsigned it uses the champion image. With currentDay 29, the top row shows days
     * 20..25 and the bottom row shows days 26..29.
     */
    open fun handleStep5() {
        filterDataStep(SignStep.STEP5).forEachIndexed { index, signItem ->
            when (index) {
                in 0..5 -> { //顶排数据
                    val item = SignRemindItem2(
                            itemType = 0,
                            width = coreWidth / 6,
                            height = coreHeight / 2,
                            imgId = R.mipmap.coin__account_sign_item_icon_bg_g,
                            coinDesc = CovertConstants.getSignRemindDialogCoinText(signItem),
                            coinColor = R.color.sign_coin_default_coin_color,
                            dateDesc = "第${signItem.day + 1}天",
                            bgResId = R.drawable.coin__account_sign_item_signed_bg,
                            leftColor = R.color.deep_channel,
                            rightColor = R.color.deep_channel,
                            showLeftLine = index != 0,
                            showRightLine = index != 5
                    )
                    topSignItemList[index].setAdapter(item)
                }
                // Today is the last window entry, position 9, and is bound to the last bottom
                // slot.
                9 -> { //当天数据
                    val item = when (signItem.type) {
                        1 -> { //未签到
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__sign_remind_champion_icon,
                                    coinDesc = signItem.coins.toString(),
                                    dateDesc = "未签到",
                                    bgResId = R.drawable.coin__account_sign_item_unsigned_c_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_coin_default_coin_color,
                                    descColor = R.color.sign_coin_default_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                        2 -> { //可翻倍
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__account_sign_item_icon_bg_video,
                                    coinDesc = signItem.coins.toString(),
                                    dateDesc = "可翻倍",
                                    bgResId = R.drawable.coin__account_sign_item_unsigned_c_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_dialog_double_coin_color,
                                    descColor = R.color.sign_dialog_double_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                        else -> {
                            // A signed today here uses the item10 grey image instead of the 7to9
                            // image used in earlier stages, and it keeps the default coin colours.
                            SignRemindBottomItem(
                                    itemType = 1,
                                    width = coreWidth / 6,
                                    height = coreHeight / 2,
                                    imgId = R.mipmap.coin__account_sign_item10_icon_grey,
                                    coinDesc = CovertConstants.getSignRemindDialogCoinText(signItem),
                                    dateDesc = "已签到",
                                    bgResId = R.drawable.coin__account_sign_item_signed_bg,
                                    leftColor = R.color.deep_channel,
                                    rightColor = R.color.shallow_channel,
                                    coinColor = R.color.sign_coin_default_coin_color,
                                    descColor = R.color.sign_coin_default_desc_color,
                                    showLeftLine = false,
                                    showRightLine = false
                            )
                        }
                    }
                    bottomSignItemList[3].setAdapter(item)
                }
                else -> { //底排数据
                    // There is no champion branch here. Positions 6..8 are earlier window days, so
                    // the day < currentDay test picks the grey image.
                    val signItem3 = SignRemindBottomItem(
                            itemType = 1,
                            width = coreWidth / 6,
                            height = coreHeight / 2,
                            imgId = if (signItem.day < sign.currentDay) {
                                R.mipmap.coin__account_sign_item_7to9_icon_grey
                            } else {
                                R.mipmap.coin__sign_remind_treasure_box_icon
                            },
                            coinDesc = signItem.coins.toString(),
                            dateDesc = "第${signItem.day + 1}天",
                            bgResId = R.drawable.coin__account_sign_item_unsigned_uc_bg,
                            leftColor = R.color.deep_channel,
                            rightColor = R.color.deep_channel,
                            coinColor = R.color.sign_coin_default_coin_color,
                            descColor = R.color.sign_coin_default_desc_color,
                            showLeftLine = false,
                            showRightLine = false
                    )
                    bottomSignItemList[index - 6].setAdapter(signItem3)
                }
            }
        }
    }

    /**
     * Runs once the view exists, and the order of its steps matters. Screen-based sizing and the
     * slot lists must be set before handleData, which reads coreWidth, coreHeight and both lists.
     * updateSwitch runs before the checkbox listener is attached, so its programmatic check does
     * not post a NewsManager event.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A height-to-width ratio below 1.8888888 takes the branch marked as a traditional screen.
        // A 1920×1080 screen gives about 1.78, so the base height becomes 1920 × 532 / 693 ≈ 1473
        // px minus the status bar height. A 2340×1080 screen, with a ratio of about 2.17, takes
        // the other branch and gets 2340 × 432 / 693 ≈ 1458 px minus the status bar.
        if (DensityUtil.getScreenHeight(context).toFloat() / DensityUtil.getScreenWidth(context) < 1.8888888f) { //传统屏
            this.view!!.findViewById<View>(R.id.base).layoutParams = (this.view!!.findViewById<View>(R.id.base).layoutParams).apply {
                height = (DensityUtil.getScreenHeight(context) * 532f / 693).toInt() - CovertConstants.statusBarHeight(context)
            }
            // On this path the close button is pinned to the top-right corner of base. Its right
            // and top constraints point at base, and leftToLeft is set to -1, ConstraintLayout's
            // unset value, so the old left constraint is dropped. The cast requires the close
            // view's parent to be a ConstraintLayout; otherwise it throws ClassCastException.
            this.view!!.findViewById<ImageView>(R.id.close).layoutParams = (this.view!!.findViewById<ImageView>(R.id.close).layoutParams).apply {
                (this as ConstraintLayout.LayoutParams).rightToRight = R.id.base
                this.topToTop = R.id.base
                this.leftToLeft = -1
            }
        } else { //全面屏
            this.view!!.findViewById<View>(R.id.base).layoutParams = (this.view!!.findViewById<View>(R.id.base).layoutParams).apply {
                height = (DensityUtil.getScreenHeight(context) * 432f / 693).toInt() - CovertConstants.statusBarHeight(context)
            }
        }
        // The grid area is the screen width minus 76 dp, with its height at a 185:300 ratio. On a
        // 1080 px wide screen at density 3, 76 dp is 228 px, so coreWidth is 852 and coreHeight is
        // 852 × 185 / 300 ≈ 525. That gives slots of 142 × 262 px.
        coreWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 76f)
        coreHeight = (coreWidth.toFloat() * 185 / 300).toInt()

        // The add order defines the slot indexes: sign_01 becomes index 0 of the top list and
        // sign_07 index 0 of the bottom list, and every handler relies on this mapping.
        topSignItemList.add(this.view!!.findViewById(R.id.sign_01))
        topSignItemList.add(this.view!!.findViewById(R.id.sign_02))
        topSignItemList.add(this.view!!.findViewById(R.id.sign_03))
        topSignItemList.add(this.view!!.findViewById(R.id.sign_04))
        topSignItemList.add(this.view!!.findViewById(R.id.sign_05))
        topSignItemList.add(this.view!!.findViewById(R.id.sign_06))
        bottomSignItemList.add(this.view!!.findViewById(R.id.sign_07))
        bottomSignItemList.add(this.view!!.findViewById(R.id.sign_08))
        bottomSignItemList.add(this.view!!.findViewById(R.id.sign_09))
        bottomSignItemList.add(this.view!!.findViewById(R.id.sign_10))

        // Any exception while binding, such as an index past the four bottom views, is logged,
        // reported to Analytics and closes the dialog. The method then goes on to wire up the
        // remaining views.
        try {
            handleData()
        } catch (e: Exception) {
            Logger.error("cherry", "签到弹窗初始化异常 ${e.message}")
            Analytics.getInstance().onThrowable(e)
            dismiss()
        }

        // The reminder prompt is hidden with INVISIBLE, which keeps its space in the layout, when
        // notifications are already enabled, and is shown otherwise.
        val isGranted = AdResult.isNotificationEnabled()
        this.view!!.findViewById<LinearLayout>(R.id.ll_open)?.visibility = if (isGranted) View.INVISIBLE else View.VISIBLE
        this.view!!.findViewById<TextView>(R.id.open_notification_tips)?.apply {
            // The tip text comes from ConfigManager's config when its expand section and that
            // section's daySignRemindTips are both non-null. Otherwise it falls back to
            // CovertConstants.defaultTips().
            val tips = (ConfigManager.getConfig().expand?.daySignRemindTips
                    ?: CovertConstants.defaultTips())
            text = tips
        }
        // The confirm button posts SigmobNativeAd(1) on the default EventBus and then dismisses
        // the dialog.
        this.view!!.findViewById<TextView>(R.id.btn_ok)?.setOnClickListener {
            EventBus.getDefault().post(SigmobNativeAd(1))
            dismiss()
        }

        updateSwitch()

        // Each toggle posts NewsManager with the new checked state. The listener is attached after
        // updateSwitch, so the initial state is not posted.
        this.view!!.findViewById<CheckBox>(R.id.cb_ok)?.setOnCheckedChangeListener { _, isChecked ->
            EventBus.getDefault().post(NewsManager(isChecked))
        }

        // The close icon only dismisses the dialog; onDismiss then fires the constructor callback.
        this.view!!.findViewById<ImageView>(R.id.close)?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Stretches the dialog window to fill the screen, done in onStart when the dialog and its
     * window exist. Both are null-checked, so nothing happens if either is missing.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Called on every dismissal, including from the close icon, the confirm button and the failure
     * path in onViewCreated. The callback runs after the base class has handled the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        disMissListener()
    }
}
