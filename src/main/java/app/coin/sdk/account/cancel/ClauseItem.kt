package app.coin.sdk.account.cancel

/** One clause of the account cancellation, and whether the user ticked it. */
data class ClauseItem(val text: String, var isChecked: Boolean)
