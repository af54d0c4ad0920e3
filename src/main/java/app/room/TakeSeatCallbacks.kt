package app.room

import app.tornerix.LambdaHolder
import com.brinobex.voice.core.common.AppToast

/**
 * The completion block of taking the host seat (RoomStateLambda kind 2): the seat list shows a
 * success by itself; a failure is toasted with the kit's message.
 */
object TakeSeatCallbacks {
    @JvmField
    val onResult: (LambdaHolder) -> Unit = { holder ->
        holder.action = NoAction
        holder.handler = { code: Any?, message: Any? ->
            AppToast.show((message as? String)?.takeUnless { it.isBlank() } ?: "上麦失败($code)")
        }
    }
}

/** The success action of a call whose success needs nothing (DispatchingCompletionHandler kind 8 runs it). */
internal object NoAction : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
    override fun invoke() = Unit
}
