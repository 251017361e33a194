package app.coin.request

/**
 * A failed call to the coin server: a refused answer (its [code] and msg), a bad answer or no
 * network (code 0).
 */
class RequestError : Exception {
    var code: Int = 0
        private set

    constructor(message: String?) : super(message)
    constructor(message: String?, code: Int) : super(message) {
        this.code = code
    }

    constructor(cause: Throwable) : super(cause.message, cause)
}
