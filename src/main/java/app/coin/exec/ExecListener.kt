/*
 * Callback pair that receives an ExecInfo when an execution starts and again when it ends.
 */
package app.coin.exec

import app.coin.exec.BasePresenter.ExecInfo

interface ExecListener {
    fun onExecStart(info: ExecInfo<*>)
    fun onExecEnd(info: ExecInfo<*>)
}
