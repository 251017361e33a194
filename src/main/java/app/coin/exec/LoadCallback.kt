package app.coin.exec

import app.coin.request.RequestError

/** Told when an executed block fails; does nothing unless overridden. */
open class LoadCallback {
    open fun onError(error: RequestError) {}
}

typealias AdCallback = LoadCallback
