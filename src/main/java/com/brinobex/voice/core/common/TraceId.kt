/*
 * Holds the trace header name and makes a new random UUID string on each call.
 */
package com.brinobex.voice.core.common

import java.util.UUID

object TraceId {
    const val HEADER = "X-Trace-Id"

    fun new(): String = UUID.randomUUID().toString()
}
