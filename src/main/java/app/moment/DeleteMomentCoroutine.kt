/*
 * Coroutine body that deletes one moment through the moment API. On code 0 it removes the moment
 * from the controller's list, refreshes the adapter and empty view, emits a deletion event and
 * shows a success toast. Any other code toasts the server message, and thrown errors toast the
 * offline text.
 */
package app.moment

import com.brinobex.voice.R
import com.brinobex.voice.core.network.MomentDto
import kotlinx.coroutines.CoroutineScope

/** 删除动态：成功后从列表移除并广播删除事件，失败时给出提示。 */
internal class DeleteMomentCoroutine(
    private val fragment: MomentListController,
    private val moment: MomentDto,
) : suspend (CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(fragment: MomentListController, moment: MomentDto, continuation: kotlin.coroutines.Continuation<*>?) : this(fragment, moment)

    /** 删除动态。 */
    override suspend fun invoke(scope: CoroutineScope) {
        // A detached fragment has no context for toasts, so nothing is sent.
        if (!fragment.fragment.isAdded) return
        try {
            val response = fragment.voiceApplication().container.momentApi.delete(moment.momentId)
            if (response.code == 0) {
                val index = fragment.moments.indexOfFirst { it.momentId == moment.momentId }
                // If the moment is no longer in the local list, the list is left alone, but the
                // event and the success toast still go out.
                if (index >= 0) {
                    fragment.moments.removeAt(index)
                    // toList() hands the adapter a separate copy rather than the mutable list
                    // itself.
                    fragment.adapter.submitList(fragment.moments.toList())
                    fragment.updateEmptyView()
                }
                MomentEvents.events.tryEmit(DeletedMomentEvent(moment.momentId))
                fragment.showToast((fragment.fragment.context)?.getString(R.string.ui_moment_deleted_ok) ?: "")
            } else {
                // A blank server message falls back to ui_load_failed, or to an empty string once
                // the context is gone.
                val msg = if (response.msg.isBlank()) (fragment.fragment.context)?.getString(R.string.ui_load_failed) ?: "" else response.msg
                fragment.showToast(msg)
            }
        } catch (e: Exception) {
            // catch (Exception) also catches cancellation, so it is rethrown here instead of
            // showing the offline toast.
            if (e is kotlinx.coroutines.CancellationException) throw e
            fragment.showToast((fragment.fragment.context)?.getString(R.string.ui_login_offline) ?: "")
        }
    }
}
