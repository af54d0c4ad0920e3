/*
 * Wraps the URL that starts a signing flow; it is empty by default.
 */
package com.brinobex.voice.core.network

data class YzhSignStart(val url: String = "")
