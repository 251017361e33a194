/*
 * Listener with one callback, onDone, which signals that the work has finished.
 */
package ad.scene

import app.coin.exec.ExecListener

interface SceneDoneListener : ExecListener {
    fun onDone()
}
