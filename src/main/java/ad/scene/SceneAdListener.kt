/*
 * Declares the callbacks a scene presenter reports: countdown, ad show, close and creation result.
 */
package ad.scene

import app.coin.exec.ExecListener

interface SceneAdListener : ExecListener {

    fun onCount(count: Int)

    fun onAdShow()

    fun onAdClose()

    fun onAdCreateFail()

    fun onAdCreateSucc()

}
