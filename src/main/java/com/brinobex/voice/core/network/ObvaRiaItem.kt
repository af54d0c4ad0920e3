/*
 * Holds one user's entry, with Long coin and hat scores, a seat flag, and nullable expiry, gender
 * and pre-bid score.
 */
package com.brinobex.voice.core.network

data class ObvaRiaItem(
  val userId: String = "",
  val coinMinor: Long = 0L,
  val onSeat: Boolean = false,
  val expiresAt: String? = null,
  val gender: String? = null,
  val hatScore: Long = 0L,
  val auctionPreBidScore: Long? = null,
)
