/*
 * Fixes the BasePresenter listener type to RewardCallback for reward presenters.
 */
package app.coin.redpackage

import app.coin.exec.BasePresenter

abstract class BaseRewardPresenter : BasePresenter<RewardCallback>() {

}
