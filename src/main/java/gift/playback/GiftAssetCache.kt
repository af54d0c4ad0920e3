/*
 * Downloads gift effect files into a cache directory, checks their size and SHA-256, and hands
 * each caller a closeable handle on the main thread. load turns an asset into a cache key and
 * groups callers for the same key in waiters, so only the first caller starts work on the
 * executor. That work either reuses a verified file or downloads into a .part file first. deliver
 * then answers every waiting caller at once and counts one reference per handle, and trimCache
 * deletes old unreferenced files against a byte budget.
 */
package gift.playback

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.dispatch.RunnableTask
import app.guide.BoolCallback
import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

internal class GiftAssetCache(context: Context) {
    @JvmField val cacheDir = File(context.applicationContext.cacheDir, "gift-playback").apply {
        mkdirs()
    }
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * At most two tasks run and sixteen wait. The next execute is rejected with a
     * RuntimeException, which load turns into a null result for that key.
     */
    private val executor = ThreadPoolExecutor(
        2,
        2,
        30,
        TimeUnit.SECONDS,
        ArrayBlockingQueue(16),
    )
    @JvmField val lock = Any()
    /**
     * Holds the callers waiting on each key, guarded by lock. A key being present means a load for
     * it is in flight.
     */
    private val waiters = LinkedHashMap<String, MutableList<CancellableCallback>>()
    /**
     * Counts the open handles per key. trimCache skips any file whose count is above zero.
     */
    @JvmField val refCounts = LinkedHashMap<String, Int>()
    @JvmField val pendingKeys = LinkedHashSet<String>()

    fun load(
        asset: GiftEffectAsset,
        callback: (OnceCloser?) -> Unit,
    ): CancellableCallback {
        val request = CancellableCallback(callback)
        val key = cacheKey(asset)
        // An unsupported or malformed asset gets null, posted to the main thread so the callback
        // does not run inside load. Nothing is delivered if the request was cancelled first.
        if (key == null) {
            mainHandler.post { if (!request.cancelled.get()) callback(null) }
            return request
        }
        synchronized(lock) {
            val requests = waiters[key]
            // A load for this key is already running, so the caller joins it, up to 64 callers.
            // For example, the 65th caller gets null at once.
            if (requests != null) {
                if (requests.size < 64) requests.add(request)
                else mainHandler.post { if (!request.cancelled.get()) callback(null) }
                return request
            }
            waiters[key] = mutableListOf(request)
        }
        // Runs outside the lock. A rejected task answers all waiters for the key with null.
        try {
            executor.execute {
                try {
                    // A verified file already on disk is delivered without touching the network.
                    val file = File(cacheDir, key).takeIf { verify(asset, it) }
                    if (file != null) deliver(file, key) else downloadAndVerify(asset, key)
                } catch (e: Exception) {
                    // Any failure, including an IOException from verify, still clears the key's
                    // waiters with a null result.
                    deliver(null, key)
                }
            }
        } catch (e: RuntimeException) {
            deliver(null, key)
        }
        return request
    }

    /**
     * Removes the key's waiters under the lock, so a later load starts fresh, and drops cancelled
     * requests. With a file, each remaining caller gets its own OnceCloser and adds one to
     * refCounts; for example, three live callers add 3. Results are posted to the main thread
     * after the lock is released.
     */
    fun deliver(file: File?, key: String) {
        val deliveries: List<Pair<CancellableCallback, OnceCloser?>> = synchronized(lock) {
            val requests = waiters.remove(key).orEmpty().filter { !it.cancelled.get() }
            if (file == null) {
                requests.map { it to null }
            } else {
                // Touching the modification time marks the file as recently used, since trimCache
                // deletes the oldest files first.
                file.setLastModified(System.currentTimeMillis())
                requests.map { request ->
                    refCounts[key] = (refCounts[key] ?: 0) + 1
                    // Closing the handle releases this reference (BoolCallback kind 1).
                    request to OnceCloser(file, BoolCallback(this, key, file, 1))
                }
            }
        }
        deliveries.forEach { (request, result) -> mainHandler.post(RunnableTask(10, request, result)) }
    }

    /**
     * Deletes the oldest finished files until their total plus activeBytes is at most 167,772,160.
     * For example, 170,000,000 bytes on disk with activeBytes 0 must shed at least 2,227,840
     * bytes. Files with handles or waiting callers are skipped even if the limit stays exceeded.
     */
    fun trimCache(activeBytes: Long) {
        val files = cacheDir.listFiles()?.filterNot { it.name.endsWith(".part") }.orEmpty()
        var total = files.sumOf { it.length() }
        // Oldest files go first; files in use or still being fetched are kept
        for (file in files.sortedBy { it.lastModified() }) {
            if (total + activeBytes <= 167_772_160L) break
            val activeOrShared = (refCounts[file.name] ?: 0) > 0 || waiters.containsKey(file.name)
            if (!activeOrShared) {
                val size = file.length()
                if (file.delete()) total -= size
            }
        }
        // Leftover .part files older than one hour are removed whatever the size total.
        cacheDir.listFiles().orEmpty()
            .filter { it.name.endsWith(".part") && System.currentTimeMillis() - it.lastModified() > 60 * 60 * 1000L }
            .forEach { it.delete() }
    }

    private fun downloadAndVerify(asset: GiftEffectAsset, key: String) {
        // The random suffix stops concurrent downloads of one key from sharing a file, and the
        // .part suffix keeps it out of trimCache's size total.
        val temporary = File(cacheDir, "$key.${UUID.randomUUID()}.part")
        var resource: File? = null
        if (download(asset, temporary) && verify(asset, temporary)) {
            resource = File(cacheDir, key)
            // If another download already produced a valid file, it is kept and this copy is dropped.
            if (resource.exists() && verify(asset, resource)) temporary.delete()
            else if (!temporary.renameTo(resource)) resource = null
        }
        // A failed download, check or rename discards the temporary file, and deliver then reports
        // null.
        if (resource == null) temporary.delete()
        deliver(resource, key)
    }

    /**
     * Returns null for formats other than MP4, MP4_ALPHA and SVGA, sizes outside 0..67,108,864,
     * non-HTTP(S) URLs, or a sha256 that is not 64 hex digits. MP4 and MP4_ALPHA also need a hash
     * and a positive size, and MP4_ALPHA needs the LEFT_RGB_RIGHT_ALPHA layout. The key is the
     * lowercase hash, or the URL's SHA-256 when no hash is given, plus .svga or .mp4.
     */
    private fun cacheKey(asset: GiftEffectAsset): String? {
        if (asset.format !in setOf("MP4", "MP4_ALPHA", "SVGA") || asset.byteSize > 67_108_864L || asset.byteSize < 0L) return null
        val uri = runCatching { URL(asset.url) }.getOrNull() ?: return null
        if (uri.protocol !in setOf("http", "https") || asset.sha256.isNotBlank() && !Pattern.compile("[a-fA-F0-9]{64}").matcher(asset.sha256).matches()) return null
        if ((asset.format == "MP4_ALPHA" && (asset.sha256.isBlank() || asset.byteSize <= 0L || asset.alphaLayout != "LEFT_RGB_RIGHT_ALPHA")) || (asset.format == "MP4" && (asset.sha256.isBlank() || asset.byteSize <= 0L))) return null
        val digest = asset.sha256.ifBlank { MessageDigest.getInstance("SHA-256").digest(asset.url.toByteArray()).toHex() }
        return "${digest.lowercase(Locale.ROOT)}${if (asset.format == "SVGA") ".svga" else ".mp4"}"
    }

    companion object {
        @JvmField @Volatile var instance: GiftAssetCache? = null

        /** The lock the shared cache is created under (the companion itself, as getInstance uses). */
        @JvmField val memoryCache: Any = this

        /**
         * The volatile read skips locking once the instance exists. The second check under the
         * lock stops two threads from creating two caches.
         */
        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: GiftAssetCache(context).also { instance = it }
        }

        @JvmStatic
        fun download(asset: GiftEffectAsset, file: File): Boolean {
            var connection: HttpURLConnection? = null
            return try {
                val startedAtMs = SystemClock.elapsedRealtime()
                connection = (URL(asset.url).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 10_000
                    readTimeout = 10_000
                    instanceFollowRedirects = true
                }
                if (connection.responseCode != HttpURLConnection.HTTP_OK || connection.contentLengthLong > 67_108_864L) return false
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(32 * 1024)
                        var copied = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            // The count is checked before writing. For example, with a declared
                            // size of 1,000, a first read of 32,768 bytes aborts with nothing
                            // written.
                            copied += read
                            // Abort on oversize data or a download running longer than 20 s
                            if (copied > 67_108_864L ||
                                asset.byteSize > 0L && copied > asset.byteSize ||
                                SystemClock.elapsedRealtime() - startedAtMs > 20_000L
                            ) return false
                            output.write(buffer, 0, read)
                        }
                        // An empty body counts as failure.
                        copied > 0L
                    }
                }
            } catch (e: Exception) {
                false
            } finally {
                connection?.disconnect()
            }
        }

        /**
         * Requires a length in 1..67,108,864 that equals byteSize when byteSize is positive. The
         * SHA-256 is compared case-insensitively only when a hash is given, so an SVGA without one
         * passes on size alone. I/O errors are thrown to the caller.
         */
        @JvmStatic
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun verify(asset: GiftEffectAsset, file: File): Boolean {
            if (file.length() !in 1..67_108_864L) return false
            if (asset.byteSize > 0 && asset.byteSize != file.length()) return false
            if (asset.sha256.isBlank()) return true
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buffer = ByteArray(32 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            return digest.digest().toHex().equals(asset.sha256, ignoreCase = true)
        }

        /**
         * Gives two lowercase hex digits per byte, so a SHA-256 digest yields the 64 characters
         * that cacheKey and verify compare.
         */
        private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }
    }
}
