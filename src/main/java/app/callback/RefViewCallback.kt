package app.callback

import android.view.View
import app.room.ui.PageBinder
import kotlin.jvm.internal.Ref

/**
 * What the background picker hands back (kind 4: the room form's background): the applied image
 * key is kept in [ref] for the form's submit and shown in the form's background view.
 */
class RefViewCallback(
    private val ref: Ref.ObjectRef<Any?>,
    private val target: View,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val key = value as? String ?: return
        ref.element = key
        PageBinder.loadCoverImage(target, key, false)
    }
}
