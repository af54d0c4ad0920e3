/*
 * Carries the optional target user ID for using a greeting.
 */
package com.brinobex.voice.core.network

data class GreetingUseBody(val targetUserId: String?)
