/*
 * Open subclass of OpenClientPushMessageReceiver that adds no behavior of its own.
 */
package com.lanrenor.lib_coin.push

import com.vivo.push.sdk.OpenClientPushMessageReceiver

open class PushMessageReceiverImpl :OpenClientPushMessageReceiver(){
}
