package app.lantaren.pk

import com.brinobex.voice.lantaren.hud.LantaRenPkActivity

private suspend fun PkActivityFinishJob(inviteId: String, activity: LantaRenPkActivity) {
    // The screen closes only when ackInvite with false returns true, and otherwise stays open.
    if (PkInviteManager.ackInvite(inviteId, false)) {
        activity.finish()
    }
}
