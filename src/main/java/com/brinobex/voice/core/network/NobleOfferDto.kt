/*
 * Describes one purchasable noble tier offer, pairing its display assets with the price, duration,
 * coin amounts and whether it can be bought.
 */
package com.brinobex.voice.core.network

data class NobleOfferDto(
    val code: String,
    val name: String,
    val sortNo: Int = 0,
    val assets: List<NobleAssetDto> = emptyList(),
    val priceMinor: Long,
    val durationDays: Int = 30,
    val openingCoins: Long,
    val renewalCoins: Long,
    val bonusPercent: Int,
    val action: String,
    val canPurchase: Boolean = true,
    val expiresAt: String? = null,
    val priceCoins: Long? = null,
) {
    fun artwork(): NobleAssetTierDto = NobleAssetTierDto(code, name, sortNo, assets)
    /**
     * Only the exact action "RENEW" selects renewalCoins; any other action value yields
     * openingCoins.
     */
    val giftedCoins: Long get() = if (action == "RENEW") renewalCoins else openingCoins
}
