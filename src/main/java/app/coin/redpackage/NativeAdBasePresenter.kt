/*
 * Base presenter type bound to NativeAdView callbacks, with no members of its own.
 */
package app.coin.redpackage

import app.coin.exec.BasePresenter

abstract class NativeAdBasePresenter : BasePresenter<NativeAdView>() {
}
