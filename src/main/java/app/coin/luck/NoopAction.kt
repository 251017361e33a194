package app.coin.luck

/**
 * Empty callback, which openItem passes to loadRewardAdSync where no action is wanted.
 */
object NoopAction: () -> Unit {
    override fun invoke() {

    }
}
