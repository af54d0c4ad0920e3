package app.wallet.withdraw

import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.RechargePlanDto
import com.brinobex.voice.core.network.WalletDto
import com.brinobex.voice.core.network.WalletOverviewDto
import com.brinobex.voice.core.network.WithdrawPlanDto

/*
 * The wallet pages' reads, as WalletPageBinder makes them: the plan lists and the balances, from the
 * finance endpoints that serve them. A failed envelope (no data) reads as an empty list or zero
 * balances; transport errors propagate to the caller's coroutine.
 */

/** The recharge plans (GET /api/v1/recharge/plans). */
suspend fun FinanceApi.yzhRechargePlans(): List<RechargePlanDto> = rechargePlans().data.orEmpty()

/** The withdraw plans (GET /api/v1/withdraw/plans). */
suspend fun FinanceApi.yzhWithdrawPlans(): List<WithdrawPlanDto> = withdrawPlans().data.orEmpty()

/**
 * The wallet's balances (GET /api/v1/wallet): the spendable coins, which the pages show as a plain
 * count as they do plan coins (coinMinor), and the points.
 */
suspend fun FinanceApi.yzhWalletOverview(): WalletOverviewDto {
    val wallet = wallet().data ?: WalletDto()
    return WalletOverviewDto(WalletOverviewDto.Balances(unlockedCoins = wallet.coinMinor, points = wallet.points))
}
