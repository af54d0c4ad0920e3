package app.media

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 在 IO 线程处理列表，结果非空时回调。 */
class ContactsUploadJob(
    private val callback: (List<String>) -> Unit,
    private val context: Context,
    private val contacts: List<String>,
) : suspend (CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(callback: (List<String>) -> Unit, context: Context, contacts: List<String>, continuation: kotlin.coroutines.Continuation<*>?) :
        this(callback, context, contacts)

    /** Launched as a block from Java (shared.TaggedTask): runs [invoke]. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val uploaded = withContext(Dispatchers.IO) {
            (ContextItemsCoroutine(context, contacts, null) as suspend CoroutineScope.() -> List<String>).invoke(this)
        }
        // An empty result is never reported. The callback runs on the caller's context, not IO.
        if (uploaded.isNotEmpty()) callback(uploaded)
    }
}
