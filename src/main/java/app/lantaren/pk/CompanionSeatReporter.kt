/*
 * Waits 350 ms, then posts the manager's seat request for the current room and applies any
 * returned snapshot. The class wraps this as a coroutine block whose scope goes unused.
 */
package app.lantaren.pk

import com.brinobex.voice.core.common.VoiceLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** 稍等片刻后上报当前麦位快照，并应用服务端返回的快照。 */
private suspend fun CompanionSeatReporter(scope: CoroutineScope) {
    delay(350L)
    // Without a room id or an app context, nothing is reported.
    val roomId = CompanionHallManager.roomId ?: return
    val context = CompanionHallManager.appContext ?: return
    try {
        val api = CompanionHallManager.getRoomApi(context)
        val response = api.companionSeats(roomId, CompanionHallManager.buildSeatRequest())
        response.data?.let(CompanionHallManager::applySnapshot)
    } catch (throwable: Throwable) {
        VoiceLog.e("陪玩厅麦位上报失败", "CompanionHall", throwable)
    }
}

/** The seat report as a launch block (CompanionHallManager.onSeatsChanged). */
class CompanionSeatReporter : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CompanionSeatReporter(scope)
}
