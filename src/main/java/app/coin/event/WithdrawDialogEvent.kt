package app.coin.event

/** Asks the account screen to show its withdraw dialog: [type] 1 after the red package page closed. */
class WithdrawDialogEvent(val type: Int)
