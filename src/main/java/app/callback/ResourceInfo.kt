package app.callback

/**
 * A cached game package's record, as its JSON is stored: the game's id, the package version, its
 * download url, the md5 of its file name, its total size in bytes and when it was last used.
 */
class ResourceInfo {
    var mgId: Long = 0
    var version: String? = null
    var url: String? = null
    var fNameMd5: String? = null
    var fTotalSize: Int = 0
    var lastUseTimestamp: Long = 0
}
