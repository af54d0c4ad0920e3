/*
 * Wraps a single nullable integer code, which is null when the field is absent.
 */
package com.brinobex.voice.core.network

data class CodeEnvelope(val code: Int? = null)
