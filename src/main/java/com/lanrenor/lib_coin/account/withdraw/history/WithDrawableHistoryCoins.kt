/*
 * Tab of the withdrawal history that lists the summary's coinList, or null when no summary is
 * available yet.
 */
package com.lanrenor.lib_coin.account.withdraw.history

import app.coin.withdraw.history.CoinListItem
import app.coin.withdraw.history.CoinSummary

class WithDrawableHistoryCoins : AbsWithDrawableHistoryFragment() {
        override fun getData(summary: CoinSummary?): MutableList<CoinListItem>? {
                return summary?.coinList
        }
}
