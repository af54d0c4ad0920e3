package com.brinobex.voice.core.network

/** 钱包总览：各项余额。 */
data class WalletOverviewDto(val balances: Balances = Balances()) {
    /** [unlockedCoins] 为可用金币，[points] 为积分。 */
    data class Balances(
        val unlockedCoins: Long = 0,
        val points: Long = 0,
    )
}
