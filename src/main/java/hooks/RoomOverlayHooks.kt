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
}
