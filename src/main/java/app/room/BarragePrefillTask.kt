/*
 * Pre-fills the live room's barrage box with an at-mention via a TUICore event, once the lifecycle
 * is resumed.
 */
package app.room

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import com.tencent.qcloud.tuicore.TUICore

suspend fun fillBarrageAt(owner: LifecycleOwner, activity: Activity, roomId: String, targetName: String) {
  // 等到 RESUMED 再预填弹幕
  owner.withResumed {
    if (activity.isFinishing) return@withResumed
    // Skips when the room changed meanwhile; the text ends in a space after the name.
    if (RoomManager.currentRoomId == roomId) {
      TUICore.notifyEvent(
        "EVENT_KEY_LIVE_KIT",
        "EVENT_SUB_KEY_PREFILL_BARRAGE",
        mapOf(
          "roomId" to roomId,
          "barrageText" to "@$targetName ",
        ),
      )
    }
  }
}
