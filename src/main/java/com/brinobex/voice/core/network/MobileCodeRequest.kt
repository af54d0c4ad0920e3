/*
 * Carries a mobile value with an optional code that defaults to null.
 */
package com.brinobex.voice.core.network

data class MobileCodeRequest(val mobile: String, val code: String? = null)
