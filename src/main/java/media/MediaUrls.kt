package media

import app.media.OssUrlUtils

/** Full addresses of stored media keys or URLs, as OssUrlUtils normalizes them (null for none). */
object MediaUrls {
    @JvmStatic
    fun resolve(keyOrUrl: String): String? = OssUrlUtils.normalizeUrl(keyOrUrl)
}
