package app.common.event

/**
 * An event of the app's bus told apart by [type] (19: a newer version is out, [data] its apk
 * bean; 21: the newer version's apk is already downloaded), with an optional payload.
 */
class MessageEvent @JvmOverloads constructor(val type: Int, val data: Any? = null)
