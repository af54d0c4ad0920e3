package app.enums

/**
 * The pay app status as the pay flow codes it: an int counted from 1 (1 the main app, 2 its lite
 * app, 3 the live app...), which the flow's switches read by ordinal, status - 1.
 */
object ArrayOf {
    /** The statuses 1 to [count], one per ordinal. */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    /** The ordinal of [status]: 1 gives 0, 3 gives 2. */
    @JvmStatic
    fun ordinal(status: Int): Int = status - 1
}
