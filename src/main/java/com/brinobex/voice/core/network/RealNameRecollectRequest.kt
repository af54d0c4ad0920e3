/*
 * Request body for recollect; metaInfo is required and has no default.
 */
package com.brinobex.voice.core.network

import androidx.annotation.Keep

@Keep
data class RealNameRecollectRequest(
    val metaInfo: String,
)
