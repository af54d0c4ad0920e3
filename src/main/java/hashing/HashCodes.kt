package hashing

/** The hash-code steps a data class's hashCode takes, folded into one call. */
object HashCodes {

    /** Adds [value] to the running [hash] and multiplies for the next field: (hash * m + value) * m. */
    @JvmStatic
    fun hashCombine(value: Int, hash: Int, multiplier: Int): Int = (hash * multiplier + value) * multiplier
}
