package app.coin.withdraw.history

interface WithdrawHistoryView {
    fun onLoadSucc(ret: CoinSummary)

    fun onLoadFailed()
}
