/*
 * Starts joining a packet's room. It returns at once if RedPacketNavigator is already guarded or
 * no user is signed in. Otherwise it sets the guard and launches JoinRedPacketRoomAction in the
 * navigator's scope.
 */
package app.redpacket

import android.content.Context
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.launch

object StartSyncFunction : (Context, String, String) -> Unit {
    override fun invoke(ctx: Context, target: String, packet: String) {
        if (RedPacketNavigator.guarded) return
        val app = ctx.applicationContext as VoiceApplication
        val currentUserId = app.container.sessionStore.session?.userId ?: return
        // The guard is set before launching, so a second call returns early; nothing here clears
        // it.
        RedPacketNavigator.guarded = true
        RedPacketNavigator.scope.launch {
            JoinRedPacketRoomAction(ctx, target, currentUserId, app, packet)()
        }
    }
}
