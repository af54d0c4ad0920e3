/*
 * Request body for faceVerify, carrying one required certifyId string.
 */
package com.brinobex.voice.core.network

import androidx.annotation.Keep

@Keep
data class RealNameFaceVerifyRequest(
    val certifyId: String,
)
