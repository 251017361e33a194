/*
 * Click handler that copies a fixed download address to the system clipboard as plain text and
 * then shows a toast prompt.
 */
package com.lanrenor.lib_coin.account.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.rallebex.lib.app_proxy.app.AppProxy
import app.coin.utils.ToastUtil

object ClipboardCopyListener : View.OnClickListener{
    override fun onClick(view: View) {
        val clipboard: ClipboardManager? =
            AppProxy.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // If the clipboard service is unavailable, the click does nothing and no toast appears.
        if (clipboard != null) {
            // Creates a new text clip to put on the clipboard
            val clip: ClipData = ClipData.newPlainText("疯看浏览器下载", "http://downloads.example/app.apk")
            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip)
            ToastUtil.show("打开浏览器黏贴地址，即可下载")
        }
    }
}
