/*
 * Holds a clear timestamp string and a hold period in hours, which defaults to 24.
 */
package com.brinobex.voice.core.network

data class ObvaRiaClearView(
  val clearedAt: String = "",
  val holdHours: Int = 24,
)
