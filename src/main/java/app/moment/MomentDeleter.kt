package app.moment

import app.inbox.MomentDetailController
import com.brinobex.voice.R

internal class MomentDeleter(
    private val presenter: MomentDetailController,
) {
    suspend fun delete() {
        // Read before the try so the catch block can still build its message.
        val screen = presenter.getScreen()
        try {
            val envelope = presenter.getVoiceApplication().getContainer().getMomentApi().delete(presenter.getMomentId())
            if (envelope.code != 0) {
                var msg = envelope.msg
                if (msg.isBlank()) {
                    msg = screen.getString(R.string.ui_load_failed)
                }
                presenter.showToast(msg)
                return
            }
            presenter.showToast(screen.getString(R.string.ui_moment_deleted_ok))
            MomentEvents.getEvents().tryEmit(DeletedMomentEvent(presenter.getMomentId()))
            // Leaves the screen only after the server confirms the delete and the event has been
            // sent.
            screen.requireActivity().onBackPressedDispatcher.onBackPressed()
        } catch (e: Exception) {
            presenter.showToast(screen.getString(R.string.ui_login_offline))
        }
    }
}
