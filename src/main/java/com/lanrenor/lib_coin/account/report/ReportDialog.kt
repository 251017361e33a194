package com.lanrenor.lib_coin.account.report

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import ad.util.Logger
import app.coin.config.LogUploader
import app.coin.config.UiDispatcher
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * "Report a problem": what the user writes is put beside the app's log, and the zipped log is sent
 * through [LogUploader]; the dialog then says whether it was sent.
 */
class ReportDialog : AbsMvpDialogFragment(R.layout.coin__report_dialog_layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        val send = view.findViewById<TextView>(R.id.btn_ok)
        val status = view.findViewById<TextView>(R.id.tv_desc)
        send.setOnClickListener {
            val text = view.findViewById<EditText>(R.id.content).text.toString()
            send.isEnabled = false
            status.text = "正在发送…"
            // The upload blocks on the network, so it runs off the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                val result = try {
                    LogUploader.logDir?.let { dir ->
                        dir.mkdirs()
                        File(dir, "report.txt").writeText("${System.currentTimeMillis()}\n$text")
                    }
                    LogUploader.upload()
                } catch (e: Exception) {
                    Logger.e("kitt", "report upload failed", e)
                    null
                }
                UiDispatcher.post {
                    if (result != null) {
                        status.text = "已发送，感谢您的反馈"
                    } else {
                        status.text = "发送失败，请稍后重试"
                        send.isEnabled = true
                    }
                }
            }
        }
    }
}
