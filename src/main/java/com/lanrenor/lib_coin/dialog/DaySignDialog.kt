/*
 * Dialog shown after a daily sign-in. It displays the coins earned and the day count, offers a
 * coin-doubling button, hosts a scene ad, and has a switch for a calendar reminder. The caller
 * passes the sign result and three callbacks. reward runs on the doubling click, switcher receives
 * the resulting reminder state, and closeEvent runs whenever the user leaves through the close or
 * reward button. The dialog is also its own ad listener: ad show and close events toggle the ad
 * container, and a countdown from the ad decides whether the close icon is visible.
 */
package com.lanrenor.lib_coin.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import app.coin.utils.ToastUtil
import app.ads.AppInitializer
import app.analytics.impl.Analytics
import ad.util.Logger
import lib.coin.core.account.CoinAccount
import app.coin.ui.RotatingDrawable
import lib.coin.core.base.tools.CalendarReminder
import app.coin.config.UiDispatcher
import ad.scene.SceneAdListener as AdDialogListener
import ad.scene.SceneAdPresenter as CoinAdPresenter
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper

/**
 * A null ret makes the dialog close itself as soon as its view is created, after calling
 * closeEvent.
 */
class DaySignDialog(
    val ret: CoinAccount.SignResult?,
    val reward: () -> Unit, val switcher: (Boolean) -> Unit, val closeEvent: () -> Unit
) : AbsMvpDialogFragment(R.layout.coin__account_dialog_sign_layout), AdDialogListener {

    /**
     * Kept so that a new shake can cancel a previous one still running.
     */
    private var iconAnimator: Animator? = null

    /**
     * Syncs the switch to whether a reminder already exists and returns that state.
     */
    private fun checkCheckBox(): Boolean {
        val ret = CalendarReminder.hasReminder()
        setSwitchState(ret)
        return ret
    }

    private fun clickCheckBox(isChecked: Boolean) {
        // Turning the switch on asks for calendar permission first. Only a granted request tries
        // to add the reminder, and the switch ends in whichever state actually resulted.
        if (isChecked) {
            val permission = PermissionUtils.permission(PermissionConstants.CALENDAR)
            val listener = object : PermissionUtils.FullCallback {
                override fun onGranted(
                    permissionsGranted: List<String>
                ) {

                    val ret = CalendarReminder.addReminder()
                    switcher(ret)
                    if (ret) {
                        setSwitchState(true)
                    } else {
                        ToastUtil.show("添加提醒失败，请检查系统设置")
                        setSwitchState(false)
                    }
                }

                // On refusal, switcher gets false, the switch is reset to off, and analytics
                // records code 2.
                override fun onDenied(
                    permissionsDeniedForever: List<String>,
                    permissionsDenied: List<String>
                ) {
                    switcher(false)
                    ToastUtil.show("添加提醒失败，请开启日历权限")
                    setSwitchState(false)
                    Analytics.instance()
                        .recordEvent("analytics_calendar_reminder", "on" to 2)
                }
            }
            permission.callback(listener)
            permission.request()
        } else {
            // Turning the switch off always reports false to switcher. A failed removal shows a
            // toast, and code 3 is recorded either way.
            switcher(false)
            try {
                CalendarReminder.removeReminder()
            } catch (e: Exception) {
                ToastUtil.show("关闭提醒失败，请开启日历权限")
            }
            Analytics.instance().recordEvent("analytics_calendar_reminder", "on" to 3)
        }
    }

    /**
     * With flags equal to 3, both bits are set: the status bar becomes transparent with layout
     * drawn behind it, and the navigation bar becomes translucent. With 0, both effects are
     * cleared.
     */
    private fun expandActivity(flags: Int, window: Window) {
        val decorView: View = window.decorView
        // 第1位：沉浸式状态栏
        if (flags and 1 != 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
                decorView.systemUiVisibility = decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
                decorView.systemUiVisibility = decorView.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv() and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
            } else {
                window.attributes.flags = window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            }
        }

        // 第2位：透明导航栏
        if (flags and 2 != 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    private fun shakeAnimation(icon: View) {
        iconAnimator?.cancel()
        // Shrinks the view to 60% and back around its centre. With one repeat it plays twice,
        // about 600 ms in total.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            icon,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.6f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.6f, 1.0f)
        )
        icon.pivotX = icon.width / 2.0f
        icon.pivotY = icon.height / 2.0f
        animator.duration = 300L
        animator.repeatCount = 1
        animator.repeatMode = ValueAnimator.RESTART
        animator.start()
        iconAnimator = animator
    }

    /**
     * The listener is detached while the state is set, so a change made in code does not run
     * clickCheckBox and trigger a permission request. lis is a property initialized at
     * construction, so it exists before this is first called.
     */
    private fun setSwitchState(checked: Boolean) {
        requireView().findViewById<SwitchCompat>(R.id.switch_compat)?.setOnCheckedChangeListener(null)
        requireView().findViewById<SwitchCompat>(R.id.switch_compat)?.isChecked = checked
        requireView().findViewById<SwitchCompat>(R.id.switch_compat)?.setOnCheckedChangeListener(lis)
    }

    private val lis = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        clickCheckBox(isChecked)
    }

    override fun onAdClose() {
        requireView().findViewById<FrameLayout>(R.id.ad_container)?.visibility = View.GONE
    }

    override fun onAdCreateFail() {

    }

    override fun onAdCreateSucc() {

    }

    override fun onAdShow() {
        requireView().findViewById<FrameLayout>(R.id.ad_container)?.visibility = View.VISIBLE
    }

    /**
     * While the count is positive, the number takes the close icon's place; INVISIBLE keeps its
     * layout space. At zero or below, the close icon comes back.
     */
    override fun onCount(count: Int) {
        if (count > 0) {
            requireView().findViewById<TextView>(R.id.count_view)?.text = count.toString()
            requireView().findViewById<TextView>(R.id.count_view)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.close)?.visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.count_view)?.visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.close)?.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        val win = dialog?.window
        Logger.d("kitt", "$win")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ret == null) {
            closeEvent()
            dismiss()
            return
        }
        // The sign-in text is HTML built from the coin count and the day count in the result.
        requireView().findViewById<TextView>(R.id.text).text = Html.fromHtml(getString(R.string.coin__account_sign_dialog_succ_text, ret.coin, ret.days))
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            closeEvent()
            dismiss()
        }

        val bg = context?.let { ContextCompat.getDrawable(it, R.drawable.coin__ic_light) }
        // Without a context, d is null and the background image is cleared.
        val d = bg?.let { RotatingDrawable(it) }
        requireView().findViewById<ImageView>(R.id.bg).setImageDrawable(d)

        // The ad presenter is registered and loaded only while an activity is attached.
        activity?.apply {
            registerPresenters(CoinAdPresenter())
            getPresenter(CoinAdPresenter::class.java).loadAd(this,
                requireView().findViewById<FrameLayout>(R.id.ad_container),
                320,
                AppInitializer.getConfig().adConfig.native, "day_sign_dialog", 6000)
            getPresenter(CoinAdPresenter::class.java).load()
        }

        // The doubling button is hidden when SubAdHelper reports ads disabled.
        requireView().findViewById<TextView>(R.id.reward_btn).visibility = if (SubAdHelper.instance.isAdDisabled()) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.reward_btn).text = "金币翻倍"
        requireView().findViewById<TextView>(R.id.reward_btn).setOnClickListener {
            // reward runs before closeEvent, and both run before the dialog dismisses.
            reward()
            closeEvent()
            dismiss()
            Analytics.instance().recordEvent("Alert_Guidance_Click", "Name" to "CheckInDouble")
        }

        val checked = checkCheckBox()
        requireView().findViewById<SwitchCompat>(R.id.switch_compat)?.run {
            // An existing reminder hides the switch. Otherwise the switch shows and shakes after
            // one second.
            if (checked) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                UiDispatcher.postDelayed(1000L) {
                    // The view is looked up again inside the delayed task, so nothing happens if
                    // it was destroyed during the delay.
                    this@DaySignDialog.view?.findViewById<SwitchCompat>(R.id.switch_compat)?.run {
                        shakeAnimation(this)
                    }
                }
            }
        }
        Analytics.instance().recordEvent("Alert_Guidance_Show", "Name" to "CheckIn")
    }
}
