/*
 * Sends a follow or unfollow request for userId and rolls the UI back if it fails. The moment
 * passed in is the state to restore. On a non-zero code or an exception it is written back to
 * presenter.moment, the follow button is restyled from its followed flag, and the state is
 * dispatched again before a toast. On success nothing is changed here.
 */
package app.moment

import android.widget.TextView
import app.inbox.MomentDetailController
import com.brinobex.voice.R
import com.brinobex.voice.core.network.MomentDto

class MomentFollowToggler(
    private val follow: Boolean,
    private val presenter: MomentDetailController,
    private val userId: String,
    private val moment: MomentDto,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = toggle()

    /**
     * follow chooses the endpoint: true calls follow and false calls unfollow.
     */
    suspend fun toggle() { try { val response = if (follow) {
                presenter.voiceApplication.container.userApi.follow(
                    userId
                ) } else {
                presenter.voiceApplication.container.userApi.unfollow(
                    userId
                )
            }
            if (response.code != 0) {
                presenter.moment = moment
                presenter.rootView.findViewById<TextView>(R.id.btn_follow)?.let {
                    presenter.applyFollowStyle(it, moment.followed) }
                MomentDetailController.dispatchMomentState(moment)
                presenter.showToast(response.msg.ifBlank { presenter.fragment.getString(R.string.ui_load_failed) })
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Rethrown so that a cancelled request does not roll back the UI or show the offline
            // toast.
            throw e
        } catch (_: Exception) {
            presenter.moment = moment
            presenter.rootView.findViewById<TextView>(R.id.btn_follow)?.let {
                presenter.applyFollowStyle(it, moment.followed) }
            MomentDetailController.dispatchMomentState(moment)
            presenter.showToast(presenter.fragment.getString(R.string.ui_login_offline))
        }
    }
}
