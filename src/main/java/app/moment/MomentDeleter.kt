/*
 * Deletes the moment shown by a MomentDetailController. On success it shows a toast, emits a
 * DeletedMomentEvent with the moment id and navigates back. A non-zero code shows the server
 * message, or a load-failed fallback, and stays on the screen.
 */
package app.moment

import app.inbox.MomentDetailController
import com.brinobex.voice.R

internal class MomentDeleter(
    private val presenter: MomentDetailController,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = delete()

    suspend fun delete() {
        // Read before the try so the catch block can use it for the offline toast.
        val screen = presenter.screen
        try {
            val envelope = presenter.voiceApplication.container.momentApi.delete(presenter.momentId)
            if (envelope.code != 0) {
                var msg = envelope.msg
                if (msg.isBlank()) {
                    msg = screen.getString(R.string.ui_load_failed)
                }
                presenter.showToast(msg)
                return
            }
            presenter.showToast(screen.getString(R.string.ui_moment_deleted_ok))
            // The event is emitted before the back navigation, so it goes out while the screen is
            // still present.
            MomentEvents.events.tryEmit(DeletedMomentEvent(presenter.momentId))
            screen.requireActivity().onBackPressedDispatcher.onBackPressed()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            presenter.showToast(screen.getString(R.string.ui_login_offline))
        }
    }
}
