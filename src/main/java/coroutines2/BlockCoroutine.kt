@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * 执行单参数 block 的协程实现，支持挂起/恢复。
 */
class BlockCoroutine(
    completion: Continuation<Any?>,
    val block: (Continuation<Any?>) -> Any?,
) : RestrictedContinuationImpl(completion) {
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
                // The label moves before block runs, so a resume after block suspends takes the
                // branch that returns the resumed value.
                label = 1
                // 首次执行：先处理 result（可能携带异常），再执行 block
                result.getOrThrow()
                return block(this)
            }
            1 -> {
                // Any later call throws, so the result is handed back at most once.
                label = 2
                // 恢复：直接返回 block 的返回值
                return result.getOrThrow()
            }
            else -> {
                // label == 2 后，协程已完成，不应再调用 invokeSuspend。
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
