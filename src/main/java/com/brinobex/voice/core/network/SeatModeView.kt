/*
 * Reports whether free seat-taking is on, in the same shape as the request.
 */
package com.brinobex.voice.core.network

data class SeatModeView(val freeTakeSeat: Boolean)
