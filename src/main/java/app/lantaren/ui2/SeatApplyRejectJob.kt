/*
 * Rejects one seat application through the room API, then reloads the host list of the manage
 * screen. The class is itself a suspend lambda on a coroutine scope, so it can be passed directly
 * to launch.
 */
package app.lantaren.ui2

import app.report.AppUtils2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SeatApplyView
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity

class SeatApplyRejectJob(private val application: VoiceApplication, private val roomId: String, private val applyView: SeatApplyView, private val activity: LantaRenManageListActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The launch block ManageListLoadAction starts on the activity's lifecycle scope. */
    constructor(application: VoiceApplication, roomId: String, applyView: SeatApplyView, activity: LantaRenManageListActivity, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?) : this(application, roomId, applyView, activity)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = execute()

    suspend fun execute() {
        val envelope = application.container.roomApi.rejectSeatApply(roomId, applyView.applyId)
        AppUtils2.unwrapEnvelope(envelope)
        // Runs only after unwrapEnvelope returns, so the reload follows the reject call.
        activity.loadHosts()
    }
}
