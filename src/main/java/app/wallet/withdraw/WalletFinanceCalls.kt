package app.wallet.withdraw

import com.brinobex.voice.core.network.CreateExchangeRequest
import com.brinobex.voice.core.network.CreateWithdrawRequest
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.ExchangeResultDto
import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.RechargePlanDto
import com.brinobex.voice.core.network.WalletDto
import com.brinobex.voice.core.network.WalletOverviewDto
import com.brinobex.voice.core.network.WithdrawPlanDto
import com.brinobex.voice.core.network.YzhWithdrawQuote
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONObject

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

/**
 * The recharge plan that the recharge page's pay button sends ([RechargeSubmitter]'s plan id): the
 * one priced [planAmount], looked up in the recharge plans; null for no plan or a custom amount.
 */
suspend fun FinanceApi.yzhRechargePlanId(planAmount: Long?): Long? =
    planAmount?.let { price -> yzhRechargePlans().firstOrNull { it.priceMinor == price }?.id }

/**
 * The withdraw page's quote (POST /api/v1/withdraw/yunzhanghu/quote), whose body is the ordinary
 * withdraw's: the plan of [points] (its pointsMinor), looked up in the withdraw plans, and the
 * target ([method], [account]). An unknown amount sends plan 0, which the server refuses.
 */
suspend fun FinanceApi.yzhWithdrawQuote(points: Long, method: String, account: String): Envelope<YzhWithdrawQuote> {
    val planId = yzhWithdrawPlans().firstOrNull { it.pointsMinor == points }?.id ?: 0L
    return yzhWithdrawQuote(CreateWithdrawRequest(planId, method, account))
}

/** The points page's exchange (POST /api/v1/points/exchange) of [points], under a fresh idempotency key. */
suspend fun FinanceApi.yzhPointsExchange(points: Long): Envelope<ExchangeResultDto> =
    exchangePoints(UUID.randomUUID().toString(), CreateExchangeRequest(points = points))

/** The runtime config's changed keys, one object a change; nothing in the app emits one yet. */
private val configChanges = MutableSharedFlow<JSONObject>(extraBufferCapacity = 1)

/** The changes of the runtime config, which the wallet overview watches to reload its pages. */
fun yzhLatestConfigChanged(): SharedFlow<JSONObject> = configChanges
