package imageload

/**
 * The result of a preload (app.common.DispatchLambda kind 24 builds kind 18 with itself as
 * [owner]): it keeps what the load delivered, the image or null on a failure, in [result].
 */
class IndexedResultCallback(val kind: Int, val owner: Any?) : (Any?) -> Unit {
    @JvmField
    var result: Any? = null

    override fun invoke(value: Any?) {
        result = value
    }
}
