/*
 * Starts installing a downloaded update APK from an activity. First, on the IO dispatcher, it
 * removes everything in the update directory except that APK and saves an install checkpoint. On
 * Android O and later, if the app may not request package installs, it records the pending version
 * and opens the unknown-sources settings screen instead. Otherwise it hands the APK to the system
 * installer as a FileProvider content URI in an ACTION_VIEW intent. Exceptions other than
 * cancellation are shown as a toast. installInProgress is reset on every exit.
 */
package app.update

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.VersionDto
import java.util.concurrent.CancellationException

suspend fun UpdateManager.doInstall(version: VersionDto, context: AppCompatActivity) {
    try {
        withContext(Dispatchers.IO) {
            cleanupUpdateDirExcept(getApkFile(version))
            persistInstallCheckpoint(version)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            !app.packageManager.canRequestPackageInstalls()
        ) {
            // The pending version code and size are stored so the install can resume after the
            // user returns from settings.
            val retryVersionCode = version.latestVersionCode
            val retryPackageBytes = version.packageBytes ?: 0L
            prefs.edit()
                .putInt("pending_code", retryVersionCode)
                .putLong("pending_bytes", retryPackageBytes)
                .apply()
            AppToast.show("请允许音动安装应用，返回后继续安装")
            context.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:${app.packageName}")
                )
            )
            return
        }
        val uri = FileProvider.getUriForFile(
            app,
            "${app.packageName}.fileprovider",
            getApkFile(version)
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Setting clipData alongside the read-grant flag carries the URI permission to the
            // activity that receives the intent.
            clipData = ClipData.newRawUri("update", uri)
        }
        context.startActivity(intent)
    } catch (cancelError: CancellationException) {
        throw cancelError
    } catch (error: Exception) {
        AppToast.show(error.message ?: "无法启动安装，请稍后重试")
    } finally {
        installInProgress = false
    }
}
