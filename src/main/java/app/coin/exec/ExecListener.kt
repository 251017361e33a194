package app.coin.exec

import task.ExecInfo

/**
 * Callbacks around one execution, each given its ExecInfo.
 */
interface ExecListener {
    fun onExecStart(info: ExecInfo<*>)
    fun onExecEnd(info: ExecInfo<*>)
}
