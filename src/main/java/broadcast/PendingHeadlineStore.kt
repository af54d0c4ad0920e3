/*
 * Keeps per-account, per-room headline state in memory: pending drafts, recorded requests,
 * in-flight account keys and a change counter. It loads drafts from disk on demand.
 * getPendingHeadline prefers memory and otherwise reads disk on the disk dispatcher. It then
 * discards that read if selectedEntriesByIndex moved meanwhile, which HeadlineSubmitCoroutine
 * bumps after each finished submission.
 */
package broadcast

import app.auction.AuctionBidStore
import app.callbacks.ApplicationSupplier
import app.obvaria.RequestFlowContinuation
import com.brinobex.voice.core.network.SendFlyRequest
import com.brinobex.voice.lantaren.fly.HeadlineSubmission
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PendingHeadlineStore(
    val scope: CoroutineScope,
    @JvmField val repository: AuctionBidStore,
    val withdrawFilters: ApplicationSupplier,
    val submitter: RequestFlowContinuation,
    val resultCallback: PublishResultHandler,
    val disk: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Drafts keyed by (accountKey, roomId); filled by getPendingHeadline and cleared by
     * HeadlineSubmitCoroutine after a successful disk removal.
     */
    val walletSerials = linkedMapOf<Pair<String, String>, HeadlineSubmission.Pending>()
    val applications = linkedMapOf<Pair<String, String>, SendFlyRequest>()
    /**
     * Account keys with a submission running; HeadlineSubmitCoroutine removes its key on every
     * exit, including cancellation.
     */
    val inProgressKeys = linkedSetOf<String>()
    var selectedEntriesByIndex = 0L

    /** The form Java builds it in (BroadcastModule): the disk work runs on Dispatchers.IO. */
    constructor(
        scope: CoroutineScope,
        repository: AuctionBidStore,
        withdrawFilters: ApplicationSupplier,
        submitter: RequestFlowContinuation,
        resultCallback: PublishResultHandler,
    ) : this(scope, repository, withdrawFilters, submitter, resultCallback, Dispatchers.IO)

    /**
     * 读取账号内存草稿。
     */
    suspend fun getPendingHeadline(accountKey: String, roomId: String): HeadlineSubmission.Pending? {
        val mapKey = Pair(accountKey, roomId)
        walletSerials[mapKey]?.let { return it }
        // 记录读取期间是否发生变化，若变化则以内存中最新结果为准。
        val observedVersion = selectedEntriesByIndex

        // A null from the loader means no stored draft.
        val stored = withContext(disk) {
            LoadPendingSubmission(this@PendingHeadlineStore, accountKey, roomId, null).invokeSuspend(Result.success(Unit)) as HeadlineSubmission.Pending?
        }

        // 读取存在读后写竞态，结果返回时必须重新读取内存状态。
        if (observedVersion != selectedEntriesByIndex) {
            // A counter change means a submission finished during the read, so memory wins even
            // when it holds null.
            return walletSerials[mapKey]
        }

        // 若 I/O 期间内存中已有值，直接返回。
        walletSerials[mapKey]?.let { return it }

        // ── store 有草稿 ──
        // 提交尚未完成（inProgressKeys 含此 key）时返回 null，不恢复/重置。
        val rawResult = stored
        val result = rawResult?.takeIf { accountKey !in inProgressKeys }

        // Only a restored draft is cached; null leaves memory unchanged, so the next call reads
        // disk again.
        result?.let { walletSerials[mapKey] = it }
        return result
    }
}
