package refs

import kotlin.jvm.internal.Ref

/**
 * Stores what a load hands it in [ref] (kind 1: the Mine page's extras, its own profile, which
 * the extras' renderer turns into the avatar action).
 */
class RefAction(private val ref: Ref.ObjectRef<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        ref.element = value
    }
}
