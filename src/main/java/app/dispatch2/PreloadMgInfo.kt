package app.dispatch2

import tech.sud.gip.core.ISudListenerPreloadMGPkg
import wrapper.PreloadCallbackWrapper

/** One game's preload: who listens, whether its info request runs, and the sizes last reported. */
class PreloadMgInfo(@JvmField val mgId: Long) {
    @JvmField val mgPkgList: MutableList<ISudListenerPreloadMGPkg> = ArrayList()
    @JvmField var apiCallbackWrapper: PreloadCallbackWrapper? = null
    @JvmField var isPreloading: Boolean = false
    @JvmField var downloadedSize: Long = 0L
    @JvmField var totalSize: Long = 0L
}
