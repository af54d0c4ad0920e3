package hooks

import android.content.Context
import android.view.ViewGroup
import app.game.room.RoomActionLambda
import app.game.room.RoomShowLambda

/**
 * What a room overlay feature hooks into the room view: [attach] when a room starts playing,
 * [detach] when the view goes, [visibilityChanged] when the room shows or hides. The room's treasure
 * hunt is that feature: its pending room (TreasureManager.pendingRoom) is made on attach
 * (RoomShowLambda), dropped on detach (RoomActionLambda.CLEAR_ROOM) and shown or paused with the
 * room (RoomActionLambda.SET_STATE). The room view calls each only when set.
 */
object RoomOverlayHooks {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    var attach: ((Context, String, ViewGroup) -> Unit)? = RoomShowLambda.INSTANCE as (Context, String, ViewGroup) -> Unit

    @JvmField
    @Suppress("UNCHECKED_CAST")
    var detach: ((String, ViewGroup) -> Unit)? = RoomActionLambda.CLEAR_ROOM as (String, ViewGroup) -> Unit

    @JvmField
    @Suppress("UNCHECKED_CAST")
    var visibilityChanged: ((String, Boolean) -> Unit)? = RoomActionLambda.SET_STATE as (String, Boolean) -> Unit

    /**
     * Asked when the room's close is requested (EVENT_SUB_KEY_CLOSE_VOICE_ROOM), with the room's
     * context, id and what closes it; a feature may confirm first. By default the close runs at once.
     */
    @JvmField
    var closeRoom: ((Context, String, () -> Unit) -> Unit)? = { _, _, close -> close() }
}
