package app.ads.core.module.shanhu

/**
 * The view of a ShanHu task dialog.
 */
interface ShanhuTaskView
