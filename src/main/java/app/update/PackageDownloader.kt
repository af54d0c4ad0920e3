/*
 * Downloads an update package over https into targetFile and publishes progress to the manager's
 * update state, then has the manager verify it and moves it to the manager's apk path. invoke runs
 * these steps in order: clear other files, download, set status to VERIFYING, verify, rename.
 * Every failure surfaces as a thrown exception carrying a user-facing message.
 */
package app.update

import com.brinobex.voice.core.network.VersionDto
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class PackageDownloader(private val installer: UpdateManager, private val versionInfo: VersionDto,
                        private val targetFile: File) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Removes every other entry in the update directory; listFiles returns null if the directory
    // is missing or unreadable, which skips this step.
    installer.getUpdateDir().listFiles()?.filter { candidate ->
      candidate != targetFile
    }?.forEach { stale -> stale.delete() }
    download()
    installer.getUpdateState().value = installer.getUpdateState().value.copy(
        status = UpdateStatus.VERIFYING)
    installer.verifyPackage(targetFile, versionInfo)
    val destination = installer.getApkFile(versionInfo)
    // renameTo reports failure by returning false, so that result is turned into an exception
    // here.
    if (!targetFile.renameTo(destination)) {
      throw IllegalStateException("无法保存安装包，请重试")
    }
  }

  private suspend fun download() {
    val updateState = installer.getUpdateState()
    val downloadUrl = requireSecure(url = versionInfo.downloadUrl.orEmpty(),
        message = "更新地址无效，请重新检查更新")
    var currentUrl = downloadUrl
    // Each pass makes one request: a redirect sets currentUrl and loops, while 200 downloads and
    // returns, so leaving the loop means six redirects in a row.
    repeat(REDIRECT_LIMIT) {
      val connection = currentUrl.openConnection() as HttpURLConnection
      connection.connectTimeout = CONNECT_TIMEOUT_MS
      connection.readTimeout = READ_TIMEOUT_MS
      // Redirects are followed by hand so that each Location, resolved against the current URL, is
      // checked again by requireSecure.
      connection.instanceFollowRedirects = false
      connection.setRequestProperty("Accept-Encoding", "identity")
      connection.setRequestProperty("Cache-Control", "no-cache")
      try {
        val code = connection.responseCode
        if (code in listOf(301, 302, 303, 307, 308)) {
          val location = connection.getHeaderField("Location") ?: throw
              IllegalStateException("下载地址跳转失败，请重试")
          currentUrl = requireSecure(url = URL(currentUrl, location).toString(),
              message = "更新地址无效，请重新检查更新")
        } else if (code != HttpURLConnection.HTTP_OK) {
          throw IllegalStateException("下载失败，请稍后重试")
        } else {
          // Uses packageBytes if positive, else a positive Content-Length, else 0 for unknown; for
          // example, null packageBytes with a Content-Length of 5000000 gives 5000000.
          val expectedBytes = versionInfo.packageBytes?.takeIf {
            packageSize ->
            packageSize > 0
          } ?: connection.contentLengthLong.takeIf {
            packageSize -> packageSize > 0
          } ?: 0L
          if (expectedBytes > MAX_PACKAGE_BYTES) throw
              IllegalArgumentException("安装包大小异常，请联系管理员")
          connection.inputStream.use { input ->
            targetFile.outputStream().use { output ->
              val buffer = ByteArray(64 * 1024)
              var downloaded = 0L
              var lastPublishedBytes = 0L
              while (true) {
                coroutineContext.ensureActive()
                val count = input.read(buffer)
                if (count < 0) break
                downloaded += count
                // Checked before writing, so excess bytes never reach the file; the expected-size
                // bound applies only when expectedBytes is known.
                if (downloaded > MAX_PACKAGE_BYTES || expectedBytes > 0 && downloaded > expectedBytes) {
                  throw IllegalArgumentException("安装包大小异常，请重新检查更新")
                }
                output.write(buffer, 0, count)
                // Publishes at most once per 256 KiB: after a publish at 300 KiB, the next comes
                // once downloaded reaches 556 KiB.
                if (downloaded - lastPublishedBytes >= PROGRESS_PUBLISH_BYTES) {
                  lastPublishedBytes = downloaded
                  updateState.value = UpdateCheckResult(status = UpdateStatus.DOWNLOADING,
                      version = versionInfo, downloadedBytes = downloaded,
                      totalBytes = expectedBytes)
                }
              }
              // A short body is caught only when a size was known.
              if (expectedBytes > 0 && downloaded != expectedBytes) throw
                  IllegalArgumentException("安装包下载不完整，请重试")
            }
          }
          return
        }
      } finally {
        connection.disconnect()
      }
    }
    throw IllegalStateException("更新地址跳转过多，请稍后重试")
  }

  // Accepts only https addresses that have a host and carry no user info.
  private fun requireSecure(url: String, message: String): URL {
    val uri = URI(url)
    // A null scheme makes equals return false, so strings without a scheme are rejected too.
    if (uri.scheme.equals("https", ignoreCase = true)) {
      val host = uri.host
      if (host != null && !host.isBlank() && uri.userInfo == null) {
        return URL(uri.toString())
      }
    }
    throw IllegalArgumentException(message)
  }

  private companion object {
    private const val REDIRECT_LIMIT = 6
    private const val CONNECT_TIMEOUT_MS = 15000
    private const val READ_TIMEOUT_MS = 30000
    private const val PROGRESS_PUBLISH_BYTES = 256L * 1024L
    private const val MAX_PACKAGE_BYTES = 300L * 1024L * 1024L
  }
}
