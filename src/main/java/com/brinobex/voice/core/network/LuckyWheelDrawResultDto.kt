package com.brinobex.voice.core.network

/**
 * Example: drawCount 0 with 3 prizes gives paidDrawCount 3; drawCount 10 gives 10.
 */
data class LuckyWheelDrawResultDto(
    val drawId: String,
    val totalCost: Long,
    val balance: Long,
    val prizes: List<LuckyWheelPrizeDto>,
    val pool: List<LuckyWheelPrizeDto>,
    val poolToken: String,
    val floorBonus: DrawFloorBonus? = null,
    val drawCount: Int? = null,
) {
    /** drawCount when it is present and positive, otherwise the number of prizes. */
    val paidDrawCount: Int get() = drawCount?.takeIf { it > 0 } ?: prizes.size
}
