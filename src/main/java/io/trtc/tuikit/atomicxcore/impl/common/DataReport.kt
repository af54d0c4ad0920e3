/*
 * Sends usage reports through the experimental-API entry points of the IM SDK and TRTC. Metric
 * reports wrap an enum's integer code as UIComponentType in a JSON string. reportComponent
 * combines the stored framework value (1 until setFramework changes it) with the component and a
 * fixed language of 2, so setFramework must run first for its value to appear in the report.
 * reportUIPlatform passes its integer straight to the IM SDK.
 */
package io.trtc.tuikit.atomicxcore.impl.common

import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.trtc.TRTCCloud
import org.json.JSONObject

object DataReport {

    private var framework = 1

    @JvmStatic
    fun reportAtomicMetrics(type: AtomicMetrics) {
        reportMetricsImpl(type.value)
    }

    @JvmStatic
    fun reportInteractionMetrics(type: InteractionMetrics) {
        reportMetricsImpl(type.value)
    }

    private fun reportMetricsImpl(type: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("UIComponentType", type.toLong())
        V2TIMManager.getInstance().callExperimentalAPI("reportTUIFeatureUsage", jsonObject.toString(), null)
    }

    @JvmStatic
    fun setFramework(frameWork: Int) {
        framework = frameWork
    }

    @JvmStatic
    fun reportComponent(component: Int) {
        // Any Exception from building the JSON or calling TRTCCloud is swallowed here, so the
        // caller never sees the failure.
        try {
            val paramsJson = JSONObject().apply {
                put("framework", framework)
                put("component", component)
                put("language", 2)
            }
            val jsonObject = JSONObject().apply {
                put("api", "setFramework")
                put("params", paramsJson)
            }
            TRTCCloud.sharedInstance(
                ContextProvider.getApplicationContext()
            ).callExperimentalAPI(jsonObject.toString())
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun reportUIPlatform(uiPlatform: Int) {
        V2TIMManager.getInstance().callExperimentalAPI("setUIPlatform", uiPlatform, null)
    }
}
