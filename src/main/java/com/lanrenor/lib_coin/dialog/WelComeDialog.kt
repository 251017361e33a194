/*
 * Shows a non-cancelable welcome dialog over an Activity that asks the user to accept the privacy
 * policy and user agreement. The description is built lazily as a SpannableString, and its two
 * policy names become colored links handled by PolicyLinkSpan and PrivacyLinkSpan. Agreeing stores
 * an "agree" flag, posts PrivacyAgreeEvent(true) and dismisses the dialog. Disagreeing finishes
 * the host Activity, and each choice records an analytics event.
 */
package com.lanrenor.lib_coin.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.BaseDialog

import core.platform.base.util.storage.KeyValueStoreProvider
import app.coin.base.common.ui.AppConfig2
import app.coin.base.common.event.PrivacyAgreeEvent

import app.analytics.impl.Analytics

import org.greenrobot.eventbus.EventBus

/**
 * 欢迎弹框
 */
class WelComeDialog(val context: Activity) : BaseDialog(context) {
    /**
     * Label of the host app, read once on first use and inserted twice into the description.
     */
    private val appName by lazy {
        context.packageManager.getApplicationLabel(context.applicationInfo)
    }

    private val description by lazy {
        val text = "感谢您使用${appName}！我们非常重视对您的个人信息保护，我们依据最新法律，向您说明${appName}的隐私政策和用户协议。我们将可能申请并使用到如下权限："

        // “用户协议”在文本中的位置
        val condition =
            arrayOf(text.length - 21, text.length - 17)
        // “隐私政策”在文本中的位置
        val condition2 = arrayOf(text.length - 26, text.length - 22)

        // Both ranges are counted back from the end of the text, so the length of appName never
        // shifts them. The closing clause after "用户协议" is 17 characters including the full stop,
        // which puts 用户协议 at [length-21, length-17). Past "和", 隐私政策 sits at [length-26,
        // length-22).
        val result = SpannableString(text)
        // 设置超链接
        val underlineSpan = UnderlineSpan()
        result.setSpan(
            underlineSpan,
            condition[0],
            condition[1],
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        result.setSpan(
            underlineSpan,
            condition2[0],
            condition2[1],
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The clickable spans cover the same ranges as the underline and color, and taps reach
        // them only because tv_desc gets LinkMovementMethod in init.
        result.setSpan(
            PolicyLinkSpan(),
            condition[0],
            condition[1],
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        result.setSpan(
            PrivacyLinkSpan(),
            condition2[0],
            condition2[1],
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // 设置颜色
        val foregroundColorSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                context, R.color.welcome_dialog_span
            )
        )
        // A separate span object is created for the second range, since one span instance can be
        // attached to only one range of a Spannable.
        val foregroundColorSpan2 = ForegroundColorSpan(
            ContextCompat.getColor(
                context, R.color.welcome_dialog_span
            )
        )

        result.setSpan(
            foregroundColorSpan,
            condition[0],
            condition[1],
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        result.setSpan(
            foregroundColorSpan2,
            condition2[0],
            condition2[1],
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        result
    }

    init {
        setContentView(R.layout.coin__account_dialog_welcome)
        findViewById<TextView>(R.id.btn_disagree).setOnClickListener {
            context.finish()
            Analytics.getInstance().recordEvent("launch_disagree")
        }
        findViewById<Button>(R.id.btn_double_agree).setOnClickListener {
            KeyValueStoreProvider.get().put("agree", true)
            EventBus.getDefault().post(PrivacyAgreeEvent(true))
            dismiss()
            Analytics.getInstance().recordEvent("launch_agree")
        }

        findViewById<TextView>(R.id.tv_desc).text = description
        // Without this movement method the ClickableSpans in the description would not receive
        // taps.
        findViewById<TextView>(R.id.tv_desc).movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps a tapped link from showing a selection background.
        findViewById<TextView>(R.id.tv_desc).highlightColor = Color.TRANSPARENT
        // Back presses and outside touches cannot close the dialog, so the user must pick one of
        // the two buttons.
        setCancelable(false)

        window?.setDimAmount(0.2f)
        window?.setGravity(AppConfig2.getDialogGravity())
        window?.setWindowAnimations(R.style.BottomAnimationDialog)



    }

}
