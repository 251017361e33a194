/*
 * Carries the scratch-card id that LuckDetailPresenter posts after loading its detail.
 */
package app.coin.luck

data class RemoveIdEvent(val id: Long)
