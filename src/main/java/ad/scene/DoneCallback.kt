/*
 * Adapts a SceneDoneListener into a no-argument function that calls onDone.
 */
package ad.scene

class DoneCallback(
    private val listener: SceneDoneListener
) : () -> Unit {

    override fun invoke() {
        listener.onDone()
    }

}
