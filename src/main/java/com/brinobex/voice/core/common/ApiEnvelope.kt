/*
 * Wraps a response; isOk is true only when code equals ApiCodes.OK, which is 0.
 */
package com.brinobex.voice.core.common

data class ApiEnvelope<T>(
    val code: Int,
    val msg: String,
    val data: T? = null,
    val traceId: String? = null,
) {
    val isOk: Boolean get() = code == ApiCodes.OK
}
