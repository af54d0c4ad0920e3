/*
 * Wraps a guild member action so that Java can launch it as a coroutine block, then reports the
 * outcome. On success it marks the activity result OK, shows a toast and reloads the list from the
 * start. On failure it shows the server's message or a fallback.
 */
package app.guild

import android.app.Activity
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.ui.guild.GuildPeopleActivity
import app.error.ApiException
import java.util.concurrent.CancellationException

class GuildOperationResult(private val block: suspend () -> Unit, private val activity: GuildPeopleActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(block: suspend () -> Unit, activity: GuildPeopleActivity, continuation: kotlin.coroutines.Continuation<*>?) : this(block, activity)

    /** Launched as a block from Java: runs [run]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        try {
            block()
            activity.setResult(Activity.RESULT_OK)
            AppToast.show("操作成功")
            activity.loadPeople(refresh = true)
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, and the finally block below
            // still runs.
            throw exception
        } catch (error: Exception) {
            AppToast.show((error as? ApiException)?.message ?: "操作失败，请稍后重试")
        } finally {
            // This runs on success, on failure and on cancellation, so the pending flag is always
            // cleared and the rows are redrawn.
            activity.actionPending = false
            activity.adapter.notifyDataSetChanged()
        }
    }
}
