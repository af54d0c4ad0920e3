package com.brinobex.voice.core.network

import com.brinobex.voice.core.common.Money

/**
 * [coinMinor]/[charmMinor] are kept in minor units; [coin]/[charm] expose them as [Money]
 * via [Money.ofMinor].
 */
data class WalletDto(
    val coinMinor: Long = 0,
    val charmMinor: Long = 0,
    val points: Long = 0,
    val wealth: Long = 0,
) {
    /**
     * Recomputed on every access; only the minor-unit fields hold stored amounts.
     */
    val coin: Money
        get() = Money.ofMinor(coinMinor)

    val charm: Money
        get() = Money.ofMinor(charmMinor)
}
