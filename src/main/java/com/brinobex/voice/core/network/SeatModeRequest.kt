/*
 * Request body that switches free seat-taking on or off.
 */
package com.brinobex.voice.core.network

data class SeatModeRequest(val freeTakeSeat: Boolean)
