/*
 * Sends a like for the controller's moment and changes nothing on success, so the display keeps
 * whatever state the controller already holds. On a nonzero code or any exception it puts back the
 * moment passed in, rebinds the counts and dispatches that state before showing a toast.
 */
package app.moment

import app.inbox.MomentDetailController
import com.brinobex.voice.R
import com.brinobex.voice.core.network.MomentDto

class LikeMomentTask(
    private val viewModel: MomentDetailController,
    private val moment: MomentDto,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it: the account token (the request reads the session itself) and the launch's continuation slot are unused. */
    constructor(viewModel: MomentDetailController, moment: MomentDto, token: String, continuation: kotlin.coroutines.Continuation<*>?) : this(viewModel, moment)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        try {
            val envelope = viewModel.voiceApplication.container.momentApi.like(
                viewModel.momentId
            )
            // A server message is shown when it is not blank; otherwise the string resource for a
            // failed like is used.
            if (envelope.code != 0) {
                viewModel.moment = moment
                viewModel.bindCounts(moment)
                MomentDetailController.dispatchMomentState(moment)
                viewModel.showToast(
                    envelope.msg.takeIf { !it.isBlank() } ?: viewModel.fragment.getString(
                        R.string.ui_like_failed
                    )
                )
            }
        } catch (error: Exception) {
            // Every exception, network or otherwise, ends in the same rollback and the offline
            // message.
            viewModel.moment = moment
            viewModel.bindCounts(moment)
            MomentDetailController.dispatchMomentState(moment)
            viewModel.showToast(viewModel.fragment.getString(R.string.ui_login_offline))
        }
    }
}
