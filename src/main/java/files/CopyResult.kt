package files

/**
 * Outcome of copying a file: [retCode] 0 when the copy is done or the target was already there,
 * -1 when the target's directory can't be made, -10401 when the source is missing or the copy
 * fails, with [retMsg] saying why.
 */
class CopyResult(@JvmField val kind: Int) {
    @JvmField
    var retCode: Int = 0

    @JvmField
    var retMsg: String? = null
}
