/*
 * Tab of the withdrawal history that lists the summary's cashList, or null before any summary has
 * loaded.
 */
package com.lanrenor.lib_coin.account.withdraw.history

import app.coin.withdraw.history.CoinListItem
import app.coin.withdraw.history.CoinSummary

class WithDrawableHistoryCash : AbsWithDrawableHistoryFragment() {
    override fun getData(summary: CoinSummary?): MutableList<CoinListItem>? {
        return summary?.cashList
    }
}
