package app.controller

import app.dispatch.RunnableTask
import app.inbox.ChatMessageRenderer
import com.brinobex.voice.core.common.AppToast
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

/**
 * Callback of an IM send, by kind. 17: the chat page's own message, once sent, is shown in its
 * list like a received one and then [after] runs (e.g. the input is cleared); a failure is
 * toasted and leaves the input as it was.
 */
class ControllerTask(private val kind: Int, private val target: Any, private val after: Any) :
    V2TIMSendCallback<V2TIMMessage> {

    /** The object this callback was built around (a counter for CallbackDispatcher kind 8). */
    val payload: Any get() = target

    override fun onSuccess(message: V2TIMMessage?) {
        when (kind) {
            17 -> {
                val renderer = target as ChatMessageRenderer
                if (message != null) renderer.mainHandler.post(RunnableTask(29, renderer, message))
                @Suppress("UNCHECKED_CAST")
                renderer.mainHandler.post { (after as () -> Any?).invoke() }
            }
        }
    }

    override fun onError(code: Int, desc: String?) {
        when (kind) {
            17 -> (target as ChatMessageRenderer).mainHandler.post {
                AppToast.show(desc?.takeUnless { it.isBlank() } ?: "发送失败")
            }
        }
    }

    override fun onProgress(progress: Int) {}
}
