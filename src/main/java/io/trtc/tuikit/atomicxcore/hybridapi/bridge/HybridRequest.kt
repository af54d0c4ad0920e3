package io.trtc.tuikit.atomicxcore.hybridapi.bridge

/**
 * A call from the hybrid (web) side: the API name and its parameters, as parsed from the JSON
 * request. The reply carries the same [api] so the caller can match it.
 */
data class HybridRequest(
    val api: String,
    val params: Map<String, Any?>? = null
)
