package hooks

import android.content.Context
import android.view.ViewGroup

/**
 * What a room overlay feature hooks into the room view: [attach] when a room starts playing,
 * [detach] when the view goes, [visibilityChanged] when the room shows or hides. None is set in
 * this tree; the room view calls each only when set.
 */
object RoomOverlayHooks {
    @JvmField
    var attach: ((Context, String, ViewGroup) -> Unit)? = null

    @JvmField
    var detach: ((String, ViewGroup) -> Unit)? = null

    @JvmField
    var visibilityChanged: ((String, Boolean) -> Unit)? = null

    /**
     * Asked when the room's close is requested (EVENT_SUB_KEY_CLOSE_VOICE_ROOM), with the room's
     * context, id and what closes it; a feature may confirm first. By default the close runs at once.
     */
    @JvmField
    var closeRoom: ((Context, String, () -> Unit) -> Unit)? = { _, _, close -> close() }
}
