/*
 * Fetches one page of gifts for a room from financeApi, asking for source "ALL" instead of the
 * given source whenever feature is "PRIVILEGE".
 */
package gift

import com.brinobex.voice.core.network.FinanceApi

class GiftPageFetcher(
    private val financeApi: FinanceApi,
    private val feature: String,
    private val source: String,
    private val roomId: String
) {
    suspend operator fun invoke(offset: Int, limit: Int) = financeApi.gifts(
        if (feature == "PRIVILEGE") "ALL" else source,
        roomId,
        offset,
        limit
    )
}
