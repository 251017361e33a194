/*
 * Declares a contract for accepting a CallBack that builds intents from URIs and receives init,
 * message and completion notifications.
 */
package com.lanrenor.lib_coin

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

@Keep
interface ICoin {
    fun setCallBack(callBack: CallBack)

    interface CallBack {
        fun buildIntent(uri: Uri): Intent
        fun onDone()
        fun onInit(context: Context)
        fun onMessage(message: String)
    }
}
