package app.live.ui

import android.app.Dialog
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.BattleStore

/** Accepts the battle the room view's anchor was invited to (InvitationDialogInit's confirm). */
class CueEntry(private val room: LiveRoomView) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        BattleStore.create(room.liveInfo.liveID).acceptBattle(room.battleState?.battleId, BattleAnswerLog(room, "acceptBattle"))
    }
}

/** Rejects the battle the room view's anchor was invited to (InvitationDialogInit's cancel). */
class EffectController(private val room: LiveRoomView) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        BattleStore.create(room.liveInfo.liveID).rejectBattle(room.battleState?.battleId, BattleAnswerLog(room, "rejectBattle"))
    }
}

/** Logs how a battle answer went. */
private class BattleAnswerLog(private val room: LiveRoomView, private val action: String) : CompletionHandler {
    override fun onSuccess() {
        room.logger.info("$action success")
    }

    override fun onFailure(code: Int, desc: String) {
        room.logger.error("$action failed: $code $desc")
    }
}
