/*
 * Carries the text content of a single greeting.
 */
package com.brinobex.voice.core.network

data class GreetingBody(val content: String)
