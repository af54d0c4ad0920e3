package bridge

import android.app.Activity
import app.report.bindRoomExitSidebar
import com.brinobex.voice.lantaren.sheet.RoomExitSidebarView
import kotlinx.coroutines.CoroutineScope

/**
 * Binds the room's exit sidebar (followed rooms, minimize, leave) in the follow menu sheet, as
 * LantaRenFollowMenuActivity binds it on its own screen; a missing room binds nothing.
 */
object FollowMenuBinder {
    @JvmStatic
    fun bind(activity: Activity, view: RoomExitSidebarView, roomId: String?, scope: CoroutineScope, onExit: () -> Unit) {
        if (roomId.isNullOrBlank()) return
        // RoomExitController keeps the exit callback as a kotlin Lambda (the first commit's lambdas
        // were compiled as such); the caller's lambda is handed on as one.
        bindRoomExitSidebar(activity, view, roomId, scope, object : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
            override fun invoke() = onExit()
        })
    }
}
