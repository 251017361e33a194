/*
 * Lets an activity tell applyVideoTab whether its video tab is shown.
 */
package app.ads

interface VideoTabHost {
    val isTabVideo: Boolean
}
