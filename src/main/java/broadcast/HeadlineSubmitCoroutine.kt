/*
 * Runs one headline submission: saves the pending draft on the disk dispatcher, checks that
 * store.withdrawFilters() still returns this account, sends it, and sorts the reply into a result.
 * Published, rejected and not-submitted results clear the stored draft and update the store's
 * maps, while SubmitFailed leaves them untouched. Unless cancelled, it then removes the account
 * from inProgressKeys, bumps the store's change counter and reports the result only if the account
 * still matches.
 */
package broadcast

import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.FlyCurrentDto
import com.brinobex.voice.core.network.SendFlyRequest
import com.brinobex.voice.lantaren.fly.HeadlineSubmission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

class HeadlineSubmitCoroutine(
    private val store: PendingHeadlineStore,
    private val accountKey: String,
    private val pending: HeadlineSubmission.Pending,
    private val request: SendFlyRequest,
    private val retryOnError: Boolean,
    private val mapKey: Pair<String, String>
) : suspend (CoroutineScope) -> Unit {
    constructor(store: PendingHeadlineStore, accountKey: String, pending: HeadlineSubmission.Pending, request: SendFlyRequest, retryOnError: Boolean, mapKey: Pair<String, String>, completion: Continuation<*>?) :
        this(store, accountKey, pending, request, retryOnError, mapKey)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The default, so an exception after sending, or any exception when retryOnError is true,
        // ends as SubmitFailed.
        var result: HeadlineSubmitResult = SubmitFailed
        // 是否已发出提交请求
        var submitStarted = false
        try {
            withContext(store.disk) {
                SavePendingSubmission(store, accountKey, pending, null).invokeSuspend(Result.success(Unit))
            }
            // A mismatch throws before submitStarted is set, so the catch below treats it as a
            // failure before sending.
            if (store.withdrawFilters() != accountKey) {
                throw IllegalStateException("\u8d26\u53f7\u5df2\u53d8\u5316")
            }
            submitStarted = true
            val envelope = store.submitter(accountKey, pending) as Envelope<FlyCurrentDto>
            val dto = envelope.data
            // Published needs code 0 and the same room as the request; code 0 with another room
            // falls to the last branch and becomes SubmitFailed.
            result = if (envelope.code == 0 && dto?.roomId == request.roomId) {
                PublishedResult(requireNotNull(envelope.data))
            } else if (envelope.code in 10000 until 90000 && envelope.code != 80011) {
                if (retryOnError && envelope.code !in setOf(30010, 30040, 30041)) {
                    SubmitFailed
                } else {
                    RejectedResult(envelope.code, envelope.msg)
                }
            } else {
                SubmitFailed  // 范围外的错误码或 80011，不缓存
            }
        } catch (exception: CancellationException) {
            store.inProgressKeys.remove(accountKey)
            throw exception
        } catch (exception: Exception) {
            // Only a failure before sending with retryOnError false becomes NotSubmitted.
            if (!submitStarted && !retryOnError) {
                result = NotSubmitted
            }
        }
        // SubmitFailed 不更新缓存，其余结果都更新
        val shouldCacheResult =
            result is PublishedResult || result is RejectedResult || result is NotSubmitted
        if (shouldCacheResult) {
            // True when the disk removal failed; walletSerials drops mapKey only when removal
            // succeeded.
            val removePending = runCatching {
                withContext(store.disk) {
                    RemovePendingSubmission(store, accountKey, request, null).invokeSuspend(Result.success(Unit))
                }
            }.isFailure
            if (!removePending) {
                store.walletSerials.remove(mapKey)
            }
            // Published clears the recorded request, while Rejected and NotSubmitted record this
            // request under mapKey.
            if (result is PublishedResult) {
                store.applications.remove(mapKey)
            } else {
                store.applications[mapKey] = request
            }
        }
        store.inProgressKeys.remove(accountKey)
        // getPendingHeadline compares this counter around its disk read to detect this change.
        store.selectedEntriesByIndex += 1L
        if (store.withdrawFilters() == accountKey) {
            store.resultCallback(accountKey, request.roomId, result)
        }
    }
}
