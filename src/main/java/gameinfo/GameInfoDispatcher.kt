package gameinfo

import app.dispatch2.DownloadManagerHolder
import app.dispatch2.DownloadTask
import app.dispatch2.PreloadMgInfo
import sudcore.SudCoreHolder
import tech.sud.gip.core.GameInfo
import tech.sud.gip.core.ISudListenerGetMGInfo
import tech.sud.gip.core.PkgDownloadStatus

/**
 * The answer to a preload's game info request (kind 16). With the info the game's package joins
 * the download queue and its listeners hear it waiting; a failure ends the preload and tells each
 * listener.
 */
class GameInfoDispatcher(@JvmField val kind: Int, @JvmField val info: PreloadMgInfo) : ISudListenerGetMGInfo {
    override fun onSuccess(gameInfo: GameInfo) {
        SudCoreHolder.core.gameInfos[info.mgId] = gameInfo
        val manager = DownloadManagerHolder.INSTANCE
        if (manager.getTask(info.mgId) == null) {
            manager.tasks.add(DownloadTask(info.mgId))
        }
        for (listener in ArrayList(info.mgPkgList)) {
            listener.onPreloadStatus(info.mgId, info.downloadedSize, info.totalSize, PkgDownloadStatus.PKG_DOWNLOAD_WAITING)
        }
        manager.checkQueue()
    }

    override fun onFailure(retCode: Int, retMsg: String?) {
        info.isPreloading = false
        for (listener in ArrayList(info.mgPkgList)) {
            listener.onPreloadFailure(info.mgId, retCode, retMsg)
        }
    }
}
