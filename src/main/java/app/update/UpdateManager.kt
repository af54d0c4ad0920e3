/*
 * Checks the server for a newer build, publishes each step in one state flow and verifies a
 * downloaded APK before it is installed. checkUpdate runs under a mutex and publishes CHECKING,
 * then LATEST, ERROR, READY or AVAILABLE. A package already on disk that passes verifyApk makes
 * the update READY at once. Packages sit in an updates folder under the app's files directory, one
 * per version code, and startUpdate hands a version to installUpdate.
 */
package app.update

import kotlin.jvm.internal.Ref
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.VersionDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URI
import java.security.MessageDigest

class UpdateManager(val app: VoiceApplication) {
    /** A check is requested for the next resume; true at first, so the first resumed activity checks. */
    val options = Ref.BooleanRef().apply { element = true }
    /**
     * Serializes checkUpdate, so two checks never publish interleaved states.
     */
    val mutex = Mutex()
    val prefs = app.getSharedPreferences("apk_update", Context.MODE_PRIVATE)
    /**
     * Main-thread scope with a SupervisorJob, so a failed download does not cancel other
     * coroutines launched here; it is not tied to any screen.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var downloadJob: Job? = null
    /**
     * Set by startUpdate, so that method returns early once it is true.
     */
    var started = false
    val mutableState = MutableStateFlow(UpdateCheckResult())
    val stateHolder = mutableState.asStateFlow()

    suspend fun checkUpdate(): VersionDto? {
        // Locked before the try, so the finally only unlocks a mutex this call holds.
        mutex.lock()
        return try {
            // A running download or verification keeps its state; report the version being handled.
            if (mutableState.value.status in listOf(UpdateStatus.DOWNLOADING, UpdateStatus.VERIFYING)) return mutableState.value.version
            mutableState.value = UpdateCheckResult(UpdateStatus.CHECKING)
            val envelope = app.container.settingApi.version("android", 245)
            // A nonzero code or missing data is thrown and ends as ERROR in the generic catch
            // below.
            if (envelope.code != 0 || envelope.data == null) {
                throw IllegalArgumentException("检查更新失败，请稍后重试")
            }
            val version = envelope.data!!
            // Example: a latestVersionCode of 245 or lower counts as up to date, and any package
            // files on disk are deleted.
            if (!version.hasUpdate || version.latestVersionCode <= 245) {
                withContext(Dispatchers.IO) { clearDownloads() }
                mutableState.value = UpdateCheckResult(UpdateStatus.LATEST, version)
                return version
            }
            // Only HTTPS addresses with a host and without user credentials are accepted.
            val downloadUrl = URI(version.downloadUrl.orEmpty())
            // A null scheme or host, as from an empty address, also fails; a malformed address
            // throws from URI and ends as ERROR.
            if (!downloadUrl.scheme.equals("https", ignoreCase = true) || downloadUrl.host.isNullOrBlank()
                || downloadUrl.userInfo != null
            ) {
                throw IllegalArgumentException("更新地址无效，请重新检查更新")
            }
            val file = getApkFile(version)
            // Only looks for an earlier download; READY means a verified file for this version is
            // already on disk.
            val ready = withContext(Dispatchers.IO) { download(version, file) }
            mutableState.value = UpdateCheckResult(if (ready) UpdateStatus.READY else UpdateStatus.AVAILABLE, version)
            version
        } catch (e: CancellationException) {
            mutableState.value = UpdateCheckResult()
            throw e
        } catch (e: Exception) {
            mutableState.value = UpdateCheckResult(UpdateStatus.ERROR, errorMessage = e.message ?: "检查更新失败，请稍后重试")
            null
        } finally {
            mutex.unlock()
        }
    }

    fun getApkFile(version: VersionDto): File {
        // Example: version code 250 maps to updates/update-250.apk.
        return File(updatesDir(), "update-${version.latestVersionCode}.apk")
    }

    fun updatesDir(): File {
        val directory = File(app.filesDir, "updates")
        directory.mkdirs()
        return directory
    }

    /** The update state the download and install steps publish (the same flow as [mutableState]). */
    val updateState: MutableStateFlow<UpdateCheckResult>
        get() = mutableState

    /** True while an install launched by [installUpdate] is being handed to the installer. */
    var installInProgress = false

    fun updateDir(): File = updatesDir()

    fun getUpdateDir(): File = updatesDir()

    /**
     * Renamed on the JVM because the getter of the updateState property already has the signature
     * getUpdateState().
     */
    @JvmName("currentUpdateState")
    fun getUpdateState(): MutableStateFlow<UpdateCheckResult> = mutableState

    /** Removes every downloaded package and partial file. */
    fun clearDownloads() {
        // listFiles returns null if the folder cannot be read, and then nothing is deleted; failed
        // deletes are ignored.
        updatesDir().listFiles()?.forEach { it.delete() }
    }

    /** Removes every file of the update directory but [keep]. */
    fun cleanupUpdateDirExcept(keep: File) {
        updatesDir().listFiles()?.filter { it != keep }?.forEach { it.delete() }
    }

    /**
     * Whether [file] already holds a checked package of [version] from an earlier download, so the
     * update is ready; a file that fails the check is deleted.
     */
    fun download(version: VersionDto, file: File): Boolean {
        if (!file.exists()) return false
        return try {
            verifyApk(file, version)
            true
        } catch (e: Exception) {
            // Deleting the rejected file means a later check does not find it again.
            file.delete()
            false
        }
    }

    /** Downloads [version] into [file], checks it and moves it to its apk name. */
    suspend fun downloadPackage(version: VersionDto, file: File) {
        // coroutineScope suspends until every coroutine started in it has finished and rethrows
        // the first failure.
        coroutineScope { PackageDownloader(this@UpdateManager, version, file).invoke(this) }
    }

    fun verifyPackage(file: File, version: VersionDto) = verifyApk(file, version)

    /** Remembers the version being installed, so an install the system interrupts is resumed. */
    fun persistInstallCheckpoint(version: VersionDto) {
        prefs.edit().putInt("install_code", version.latestVersionCode).apply()
    }

    suspend fun installUpdate(activity: AppCompatActivity, version: VersionDto) {
        // Set before doInstall, so the flag is already true while the install runs.
        installInProgress = true
        doInstall(version, activity)
    }

    fun startUpdate(activity: AppCompatActivity, version: VersionDto?) {
        if (started || version == null) return
        started = true
        // Runs in the activity's lifecycle scope, so the install is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch { installUpdate(activity, version) }
    }

    /** Checks that the downloaded APK is a complete, newer build of this app signed with the same keys. */
    fun verifyApk(file: File, version: VersionDto) {
        val packageManager = app.packageManager
        val flags = PackageManager.GET_SIGNATURES or
            // GET_SIGNING_CERTIFICATES exists from Android P; older versions only read the legacy
            // signatures.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else 0
        // getPackageArchiveInfo is null when the file cannot be parsed as a package.
        val archive = packageManager.getPackageArchiveInfo(file.absolutePath, flags)
            ?: throw IllegalStateException("安装包损坏，请重新下载")
        val platform = packageManager.getPackageInfo(app.packageName, flags)
        val platformCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) platform.longVersionCode else platform.versionCode.toLong()
        val archiveCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) archive.longVersionCode else archive.versionCode.toLong()
        // A missing packageBytes becomes 0, which turns off the exact length check below but keeps
        // the non-empty check.
        val expectedLength = version.packageBytes ?: 0L
        val actualLength = file.length()
        val signingMatches = getSignatureSet(platform)
        val signingArchive = getSignatureSet(archive)
        // Example: installed 245, manifest 250 and archive 250 passes; archive 249, or manifest
        // 245, fails.
        if (version.latestVersionCode <= platformCode || archiveCode != version.latestVersionCode.toLong()) {
            throw IllegalArgumentException("安装包版本已变化，请重新检查更新")
        }
        // 314572800 bytes is 300 × 1024 × 1024; the file and the advertised size must both stay
        // within it.
        if (actualLength > 314572800L || expectedLength > 314572800L) {
            throw IllegalArgumentException("安装包过大，最大 300MiB")
        }
        // Example: a packageBytes of 1000 with a 999-byte file fails as incomplete.
        if (actualLength <= 0L
            || (expectedLength > 0L && actualLength != expectedLength)
        ) {
            throw IllegalArgumentException("安装包下载不完整，请重试")
        }
        if (platform.packageName != archive.packageName) {
            throw IllegalArgumentException("安装包不属于示例应用，请联系管理员")
        }
        if (signingMatches.isEmpty() || signingArchive.isEmpty()) {
            throw IllegalArgumentException("无法读取应用签名，请联系管理员")
        }
        // These are sets of digests, so order and duplicate signers do not matter, but the whole
        // set must match.
        if (signingMatches != signingArchive) {
            throw IllegalArgumentException("安装包签名不一致，请联系管理员")
        }
    }

    companion object {
        /**
         * From Android P, apkContentsSigners digests are used; if they are null or empty, or on
         * older versions, the legacy signatures are used instead.
         */
        fun getSignatureSet(platform: PackageInfo): Set<String> {
            val archiveSignatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                digestSignatures(platform.signingInfo?.apkContentsSigners)
            } else {
                emptySet()
            }
            @Suppress("DEPRECATION")
            val signatures = digestSignatures(platform.signatures)
            return archiveSignatures.ifEmpty { signatures }
        }

        @Suppress("DEPRECATION")
        fun digestSignatures(signatures: Array<Signature>?): Set<String> {
            // Each signature's bytes are hashed with SHA-256 and written as 64 lowercase hex
            // characters; a null array yields an empty set.
            return (signatures ?: emptyArray()).map { signature ->
                MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
            }.toSet()
        }
    }
}
