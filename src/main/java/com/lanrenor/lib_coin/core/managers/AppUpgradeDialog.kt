/*
 * Shows the details of an available app update and drives its download, verification and install
 * from a single button. The update button's click handler hands the URL, MD5 and a download
 * configuration to the injected download manager. The configuration's listener updates a progress
 * bar while downloading and checks the finished file's MD5. When the file passes, the listener
 * stores the file and tags the button so the next click installs instead of downloading again. A
 * forced update hides the cancel button and keeps the dialog open while downloading. Dismissing
 * the dialog removes the listeners so later callbacks cannot reach a view that is gone.
 */
package com.lanrenor.lib_coin.core.managers

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.dialog.NumberProgressBar
import com.azhon.appupdate.utils.ApkUtil
import com.azhon.appupdate.utils.Constant
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import app.coin.base.core.config.AppUpgradeInfo
import app.coin.utils.ToastUtil
import com.azhon.appupdate.listener.OnDownloadListener as c_2
import com.azhon.appupdate.manager.DownloadManager as a_2
import com.azhon.appupdate.utils.FileUtil as d_2
import app.coin.utils.DensityUtil
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat

class AppUpgradeDialog(val appUpgradeInfo: AppUpgradeInfo, var manager: a_2) : AbsMvpDialogFragment(R.layout.coin__app_upgrade_dialog) {
    /**
     * Marker stored in the update button's tag once a verified APK is ready; the click handler
     * compares the tag against it to choose installing over downloading.
     */
    val btnStateInstall = 0x45F
    /**
     * Assigned only in done() after the MD5 check passes, at the same moment the tag is set, so
     * the install branch never reads it uninitialised.
     */
    lateinit var apk: File

    private fun checkMD5(file: File): Boolean {
        // The comparison ignores case, so hex digests that differ only in letter case still match.
        return d_2.getFileMD5(file).equals(appUpgradeInfo.md5(), true)
    }

    private fun getFileSize(l: Long): String {
        val df = DecimalFormat("0.00")//格式化小数
        // Picks the largest unit whose integer quotient is at least 1: 1536 gives 1536/1024 = 1,
        // formatted as 1.50KB, while 500 falls through to 500B.
        return when {
            l / (1024 * 1024 * 1024) >= 1 -> {
                df.format(l.toFloat() / (1024 * 1024 * 1024)).toString() + "GB"
            }
            l / (1024 * 1024) >= 1 -> {
                df.format(l.toFloat() / (1024 * 1024)).toString() + "MB"
            }
            l / 1024 >= 1 ->
                df.format(l.toFloat() / 1024).toString() + "KB"
            else -> {
                l.toString() + "B"
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Drops the download callbacks so that progress or completion arriving after dismissal
        // does not call requireView() on a fragment without a view, which would throw.
        manager.configuration?.onDownloadListeners?.clear()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.coin__app_upgrade_tv_version).apply {
            text = "版本：${appUpgradeInfo.version()}"
        }
        requireView().findViewById<TextView>(R.id.coin__app_upgrade_tv_size).apply {
            text = "包大小：${getFileSize(appUpgradeInfo.size() / 8)}"
        }
        requireView().findViewById<TextView>(R.id.coin__app_upgrade_tv_update_time).apply {
            // updateTime() is multiplied by 1000 because SimpleDateFormat formats a Number as
            // milliseconds.
            text = "更新时间：${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(appUpgradeInfo.updateTime() * 1000)}"
        }
        requireView().findViewById<TextView>(R.id.coin__app_upgrade_tv_description).apply {
            text = "更新说明：\n${appUpgradeInfo.description()}"
        }
        requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_cancel).setOnClickListener { dismiss() }
        // On a forced update the cancel button is removed. The update button changes from a
        // weighted width to a fixed 130dp, so it does not stretch into the freed space.
        if (appUpgradeInfo.forceUpdate() == 1) {
            requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_cancel).apply {
                visibility = View.GONE
            }
            requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update).apply {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    width = DensityUtil.dp2px(this@AppUpgradeDialog.context, 130f)
                    weight = 0f
                    // Reassigning the params to the button makes the new width and weight take
                    // effect.
                    layoutParams = this
                }
            }
        }
        //带进度回调的监听，下载中、下载完成、下载失败都在这
        val configuration = UpdateConfiguration().apply {
            this.setJumpInstallPage(false)
        }
        configuration.setOnDownloadListener(object : c_2 {
            override fun downloading(total: Int, current: Int) {
                // For example, current 250 of total 1000 gives 25.0, shown as 25 against the max
                // of 100 set in start().
                val progress: Double = current.toDouble() / total.toDouble() * 100
                val i = progress.toInt()
                requireView().findViewById<NumberProgressBar>(R.id.coin__app_upgrade_np_bar)?.setProgress(i)
            }

            override fun start() {
                requireView().findViewById<NumberProgressBar>(R.id.coin__app_upgrade_np_bar)?.visibility = View.VISIBLE
                requireView().findViewById<NumberProgressBar>(R.id.coin__app_upgrade_np_bar)?.max = 100
                requireView().findViewById<NumberProgressBar>(R.id.coin__app_upgrade_np_bar)?.progress = 0

            }

            override fun done(apk: File) {
                // A mismatched file is deleted and reported through this listener's own error(),
                // which re-enables the button for a retry.
                if (!checkMD5(apk)) {
                    apk.delete()
                    error(null as Exception?)
                    return
                }
                this@AppUpgradeDialog.apk = apk
                // Setting the tag switches the next click to the install branch.
                requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update)?.tag = btnStateInstall
                requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update)?.text = "点击进行安装"
                requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update)?.isEnabled = true
            }

            override fun error(e: Exception?) {
                requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update)?.isEnabled = true
                requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update)?.text = "重新下载"
                ToastUtil.show("下载失败，请重试")
            }
        })
        requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update).setOnClickListener {
            // A download that is already running is not restarted; the dialog just closes.
            if (manager.isDownloading) {
                dismiss()
                ToastUtil.show("后台正在下载中，请勿重复点击")
            } else if (it.tag == btnStateInstall) {
                // The file is checked again at install time. On a mismatch it is deleted and the
                // tag is cleared, so the next click downloads again.
                if (checkMD5(apk)) {
                    ApkUtil.installApk(context, Constant.AUTHORITIES, apk);
                } else {
                    apk.delete()
                    it.tag = null
                    (it as Button).text = "重新下载"
                    ToastUtil.show("下载失败，请重试")
                }
            } else {
                //设置Apk名称
                manager.setApkName(getActivity()?.getString(R.string.app_name) + ".apk")
                //设置下载地址
                manager.setApkUrl(appUpgradeInfo.url())
                //设置校验Apk的Md5
                manager.setApkMD5(appUpgradeInfo.md5())
                //设置通知栏图标
                manager.setSmallIcon(R.mipmap.ic_launcher)
                //设置下载配置
                manager.setConfiguration(configuration)
                //开始下载
                manager.download()
                // dismissed once the configuration is set, so that onDismiss clears its listener
                if (appUpgradeInfo.forceUpdate() != 1) {
                    dismiss()
                } else {
                    // A forced update keeps the dialog open with the button disabled until done()
                    // or error() enables it again.
                    requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update).apply {
                        text = "正在下载..."
                        isEnabled = false
                    }
                }
            }
        }
    }

}
