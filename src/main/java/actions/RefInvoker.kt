package actions

import kotlin.jvm.internal.Ref

/**
 * Runs the action a holder holds at the time of the call (kind 2: the follow list's reload;
 * kind 3: the Mine page's avatar action, once its extras have set one). An empty holder, or one
 * holding no action, does nothing.
 */
class RefInvoker(private val ref: Ref.ObjectRef<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (ref.element as? () -> Any?)?.invoke()
    }
}
