package app.room

import android.app.Activity
import android.content.Intent
import com.brinobex.voice.lantaren.gift.LantaRenGiftActivity
import java.lang.ref.WeakReference

/**
 * The activities the room's panels open over: the one in front (as FloatingWindowManager tracks
 * it), and the room screen while it shows in picture-in-picture.
 */
object RoomActivityTracker {

    /** The resumed activity, else the last started one. */
    @JvmStatic
    val currentActivity: Activity?
        get() = (FloatingWindowManager.resumedActivity ?: FloatingWindowManager.topActivity)
            ?.takeIf { !it.isFinishing && !it.isDestroyed }

    /** The room screen in picture-in-picture, while it is. */
    @JvmField
    @Volatile
    var pipSession: PipSession? = null

    /** Opens the room's gift panel over [activity]; [targetId] is the user the gift goes to. */
    @JvmStatic
    fun openGiftPanel(activity: Activity, roomId: String, targetId: String?): Boolean {
        if (roomId.isBlank() || activity.isFinishing || activity.isDestroyed) return false
        val intent = Intent(activity, LantaRenGiftActivity::class.java)
            .putExtra("extra_room_id", roomId)
            .putExtra("extra_target_id", targetId)
        activity.startActivity(intent)
        return true
    }

    /** A room screen shown in picture-in-picture; releasing it closes that window. */
    class PipSession(activity: Activity) {
        private val ref = WeakReference(activity)

        fun release() {
            val activity = ref.get() ?: return
            if (!activity.isFinishing && activity.isInPictureInPictureMode) activity.finish()
        }
    }
}
