package app.coin.request

/**
 * A failed call to the coin server: a refused answer, a bad answer or no network.
 */
class RequestError : Exception {
    constructor(message: String?) : super(message)
    constructor(cause: Throwable) : super(cause.message, cause)
}
