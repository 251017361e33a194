package ad.scene

import app.coin.exec.BasePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Binds the base presenter to RewardListener callbacks; a reward run goes through [launchTask].
 */
abstract class RewardAdBase : BasePresenter<RewardListener>() {

    val mListener: RewardListener? get() = listener

    fun launchTask(forceExec: Boolean, block: suspend CoroutineScope.() -> Unit): Job =
        execute(forceExec, block = block)
}
