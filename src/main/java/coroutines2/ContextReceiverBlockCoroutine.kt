/*
 * Uses the same two-state machine as a context-bound continuation, but the block takes a receiver
 * as its first argument. If the block returns a value other than COROUTINE_SUSPENDED, the
 * coroutine ends with that value. Otherwise the value passed to a later resume becomes the result,
 * and a failed resume rethrows through getOrThrow.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * 在给定协程上下文中以 [receiver] 为接收者执行 block 的协程实现，支持挂起/恢复。
 */
class ContextReceiverBlockCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: (Any?, Continuation<Any?>) -> Any?,
    val receiver: Any?,
) : ContinuationImpl(completion, context) {

    /** 当前执行到的挂起点（0=初始, 1=已暂停）。 */
    var label: Int = 0

    /**
     * 执行 block / 恢复挂起点。
     *
     * @param result 上一阶段的结果（成功时携带返回值，失败时携带异常）。
     * @return [CoroutineSingletons.COROUTINE_SUSPENDED] 或最终结果。
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                // 首次执行：先处理 result（可能携带异常），再执行 block
                result.getOrThrow()
                return block(receiver, this)
            }
            1 -> {
                label = 2
                // 恢复：直接返回 block 的返回值
                return result.getOrThrow()
            }
            else -> {
                // Reached once label is 2, after the resumed result has already been returned.
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
