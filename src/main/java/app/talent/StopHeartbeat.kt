/*
 * Makes a best-effort stop report for a heartbeat id, and only while that user is still signed in;
 * failures are dropped.
 */
package app.talent

import com.brinobex.voice.core.network.TalentHeartbeat

internal suspend fun TalentCenterLoader.stopHeartbeat(userId: String, requestId: String) {
    if (session.sessionStore.currentSession()?.userId != userId) {
        return
    }
    runCatching {
        session.talentApi.growthHeartbeat(
            TalentHeartbeat(sessionId = requestId, phase = "stop"),
        )
    }
    // 停止事件尽力上报，失败时忽略。
}
