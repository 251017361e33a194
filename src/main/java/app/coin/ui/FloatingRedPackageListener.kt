/*
 * Callbacks for a floating red-package view: click, dismiss and close.
 */
package app.coin.ui

interface FloatingRedPackageListener {
    fun onClick()
    fun onDismiss()
    fun onClose()
}
