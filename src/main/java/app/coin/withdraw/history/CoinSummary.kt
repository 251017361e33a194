package app.coin.withdraw.history

/** What the history page shows: today's coins, the balance, the cash withdrawn and both lists. */
class CoinSummary(
    val todayCoin: Long,
    val coin: Long,
    val cash: Long,
    coinList: List<CoinListItem>,
    cashList: List<CoinListItem>
) {
    val coinList: MutableList<CoinListItem> = coinList.toMutableList()
    val cashList: MutableList<CoinListItem> = cashList.toMutableList()

    override fun toString(): String =
        "CoinSummary(todayCoin=$todayCoin, coin=$coin, cash=$cash, coinList=$coinList, cashList=$cashList)"
}
