/*
 * Base presenter type bound to ThawAdView callbacks, with no members of its own.
 */
package app.coin.redpackage

import app.coin.exec.BasePresenter

abstract class ThawAdBasePresenter : BasePresenter<ThawAdView>() {
}
