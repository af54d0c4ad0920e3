package app.sync

/**
 * The live panel the app.sync jobs serve, under the name its callers give it: ScrollListener
 * kind 0 calls [onScrollIdle] once its list stops scrolling, and the network and audio/video
 * statistics collectors read the live's id from [context]. Nothing in the tree implements it yet.
 */
interface CouponLoader {
    val context: String

    fun onScrollIdle()
}
