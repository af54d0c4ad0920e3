package flowutil

import kotlinx.coroutines.flow.StateFlow

/** Reads a state flow's current value (the live screens' one-off reads of store state). */
object StringFormatter {
    @JvmStatic
    fun valueOf(flow: StateFlow<*>): Any? = flow.value
}
