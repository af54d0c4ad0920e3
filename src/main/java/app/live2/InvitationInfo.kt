package app.live2

import android.graphics.Rect

/**
 * One host in a battle or a battle invitation: the live and user it stands for, the score the
 * battle gives it, when it was received and where its video sits.
 */
data class InvitationInfo(
    @JvmField val roomId: String,
    @JvmField val userId: String,
    @JvmField val displayName: String,
    @JvmField val avatarUrl: String,
    @JvmField val score: Int,
    @JvmField val timestamp: Long,
    @JvmField val rect: Rect,
) {
    companion object {
        /** A copy of [user] that holds [score]; [mask] is the caller's default mask and unused. */
        @JvmStatic
        fun copyWithScore(user: InvitationInfo, score: Int, mask: Int): InvitationInfo =
            user.copy(score = score)
    }
}
