package app.coin.withdraw.history

/** One row of the history lists: a cash order or a coin record. */
class CoinListItem(val title: String, date: String?, desc: String?, status: String? = null) {
    val time: String? = date
    val content: String? = desc
    val reason: String? = status

    override fun toString(): String = "CoinListItem(title=$title, time=$time, content=$content, reason=$reason)"
}
