/*
 * Holds two unset flags defaulting to true and resultHoldSec and punishSec defaulting to zero.
 */
package com.brinobex.voice.core.network

data class PkConfigLite(
    val durationUnset: Boolean = true,
    val ruleUnset: Boolean = true,
    val resultHoldSec: Int = 0,
    val punishSec: Int = 0,
)
