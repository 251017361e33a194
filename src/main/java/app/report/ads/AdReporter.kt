package app.report.ads

import app.analytics.impl.Analytics

/**
 * Records the steps of a task ad (pulled, shown, clicked, failed) as analytics events named
 * "ad_<step>", with the ad's name, its tag and the scene it was asked for.
 */
object AdReporter {

    fun reportPull(name: String, tag: String, scene: String) = record("pull", name, tag, scene, null)

    fun reportShow(name: String, tag: String, scene: String) = record("show", name, tag, scene, null)

    fun reportClick(name: String, tag: String, scene: String) = record("click", name, tag, scene, null)

    fun reportFail(name: String, tag: String, scene: String, error: String?) = record("fail", name, tag, scene, error)

    private fun record(step: String, name: String, tag: String, scene: String, error: String?) {
        val attrs = linkedMapOf<String, Any?>("ad_name" to name, "ad_tag" to tag, "scene" to scene)
        if (error != null) {
            attrs["error"] = error
        }
        Analytics.get().recordEvent("ad_$step", attrs)
    }
}
