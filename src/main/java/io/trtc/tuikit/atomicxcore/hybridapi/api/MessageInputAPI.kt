/*
 * Receives sendMessage requests from a hybrid bridge, turns their loosely typed "payload" and
 * "option" parameters into SendMessagePayload and SendMessageOption objects, and passes them to a
 * MessageInputStore. callAPI dispatches by api name, sendMessage and sendPayloadMessage validate
 * the input and report problems through the callback, and the parse helpers accept several
 * alternative key names for each message type. Before sending, image, audio, video and file
 * payloads are rewritten so their paths point at copies in a "hybrid_media" cache directory, each
 * copy named by the SHA-256 of its bytes plus an extension. copyingMap is shared across coroutines
 * so that concurrent requests for the same path wait on one copy instead of each starting their
 * own.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.google.gson.reflect.TypeToken
import io.trtc.tuikit.atomicxcore.api.message.MessageInputStore
import io.trtc.tuikit.atomicxcore.api.message.SendMessageOption
import io.trtc.tuikit.atomicxcore.api.message.SendMessagePayload
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatFailure
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the Context because cache directories and the ContentResolver are needed for copying
 * media.
 */
internal class MessageInputAPI(private val context: Context) {

    /**
     * Maps the wire string in payload["type"] to the parser used for it.
     */
    enum class SendMessagePayloadType(val type: String) {
        TEXT("text"), IMAGE("image"), VIDEO("video"), AUDIO("audio"),
        FILE("file"), FACE("face"), CUSTOM("custom");

        companion object {
            fun parse(value: Any?): SendMessagePayloadType? {
                // Only a String is accepted; it is trimmed and lowercased with Locale.ROOT, so "
                // Image " resolves to IMAGE, while a number, blank text or an unknown word yields
                // null.
                val s = (value as? String)?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotEmpty() }
                    ?: return null
                return entries.firstOrNull { it.type == s }
            }
        }
    }

    /**
     * Coroutines start on the main thread, so the store and the callback are reached from Main.
     * The SupervisorJob keeps one failed send from cancelling other launched sends.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Keyed by the trimmed raw path; an entry exists only while a copy of that path is in
     * progress.
     */
    private val copyingMap = ConcurrentHashMap<String, Deferred<String>>()

    /**
     * Every failure produced in this class uses the same code 6017 and differs only in its
     * message.
     */
    fun callAPI(store: MessageInputStore, request: HybridRequest, callback: (String) -> Unit) {
        when (request.api) {
            "sendMessage" -> sendMessage(store, request, callback)
            else -> callback(chatFailure(request, 6017, "Unknown api: ${request.api} in MessageInput"))
        }
    }

    /**
     * A missing params map and a missing or null "payload" entry both end up in the same "payload
     * is empty" failure.
     */
    private fun sendMessage(store: MessageInputStore, request: HybridRequest, callback: (String) -> Unit) {
        val payloadAny = request.params?.get("payload")
        if (payloadAny == null) {
            callback(chatFailure(request, 6017, "payload is empty"))
            return
        }
        sendPayloadMessage(store, request, callback, payloadAny)
    }

    private fun sendPayloadMessage(
        store: MessageInputStore,
        request: HybridRequest,
        callback: (String) -> Unit,
        payloadAny: Any
    ) {
        // Parsing happens synchronously on the caller's thread; a null result covers an unknown
        // type as well as a missing required field.
        val payload = parseSendMessagePayload(payloadAny)
        if (payload == null) {
            callback(chatFailure(request, 6017, "payload is invalid"))
            return
        }
        // An absent or unsupported option value becomes null and is passed to the store as is.
        val option = parseSendMessageOption(request.params?.get("option"))
        // runCatching turns any exception from copying, including a failed cache directory
        // creation, into a failure callback, so sendMessage is only called with a fully prepared
        // payload.
        mainScope.launch {
            runCatching { preparePayloadForSend(payload) }
                .onSuccess { prepared ->
                    store.sendMessage(prepared, option, chatCompletionHandler(request, callback))
                }
                .onFailure { throwable ->
                    callback(chatFailure(request, 6017, "prepare sendMessage failed: ${throwable.message.orEmpty()}"))
                }
        }
    }

    private fun parseSendMessagePayload(value: Any?): SendMessagePayload? {
        val map = parseAnyMap(value) ?: return null
        // The inner return exits the whole function with null when "type" is missing or
        // unrecognised.
        return when (SendMessagePayloadType.parse(map["type"]) ?: return null) {
            SendMessagePayloadType.TEXT -> parseTextPayload(map)
            SendMessagePayloadType.IMAGE -> parseImagePayload(map)
            SendMessagePayloadType.VIDEO -> parseVideoPayload(map)
            SendMessagePayloadType.AUDIO -> parseAudioPayload(map)
            SendMessagePayloadType.FILE -> parseFilePayload(map)
            SendMessagePayloadType.CUSTOM -> parseCustomPayload(map)
            SendMessagePayloadType.FACE -> parseFacePayload(map)
        }
    }

    /**
     * Map keys are stringified so non-String keys still match the lookups below; a String is
     * parsed as a JSON object with sharedGson, and any other type gives null.
     */
    private fun parseAnyMap(value: Any?): Map<String, Any?>? =
        when (value) {
            is Map<*, *> -> value.entries.associate { it.key.toString() to it.value }
            is String -> {
                val type = object : TypeToken<Map<String, Any?>>() {}.type
                sharedGson.fromJson<Map<String, Any?>>(value, type)
            }

            else -> null
        }

    /**
     * A Map is serialised back to JSON and read again so that Gson binds its fields to
     * SendMessageOption.
     */
    private fun parseSendMessageOption(value: Any?): SendMessageOption? =
        when (value) {
            is Map<*, *> -> sharedGson.fromJson(sharedGson.toJson(value), SendMessageOption::class.java)
            is String -> sharedGson.fromJson(value, SendMessageOption::class.java)
            else -> null
        }

    /**
     * Any non-null value is stringified, so a numeric "text" such as 5 is sent as "5".
     */
    private fun parseTextPayload(map: Map<String, Any?>): SendMessagePayload.TextSendMessagePayload? =
        map["text"]?.toString()?.let(SendMessagePayload::TextSendMessagePayload)

    private fun parseImagePayload(map: Map<String, Any?>): SendMessagePayload.ImageSendMessagePayload? {
        // "imagePath" wins over "originalImagePath"; without either the payload is rejected, while
        // missing dimensions fall back to 0.
        val imagePath = map["imagePath"] ?: map["originalImagePath"] ?: return null
        return SendMessagePayload.ImageSendMessagePayload(
            imagePath = imagePath.toString(),
            imageWidth = toIntOrDefault(map["imageWidth"]),
            imageHeight = toIntOrDefault(map["imageHeight"])
        )
    }

    private fun parseVideoPayload(map: Map<String, Any?>): SendMessagePayload.VideoSendMessagePayload? {
        // Both a video path and a snapshot path are required; each has an alternative key, tried
        // second.
        val videoFilePath = (map["videoFilePath"] ?: map["videoPath"]) ?: return null
        val snapshotPath = (map["snapshotPath"] ?: map["videoSnapshotPath"]) ?: return null
        return SendMessagePayload.VideoSendMessagePayload(
            videoFilePath = videoFilePath.toString(),
            videoType = map["videoType"]?.toString().orEmpty(),
            duration = toIntOrDefault(map["duration"] ?: map["videoDuration"]),
            snapshotPath = snapshotPath.toString(),
            snapshotWidth = toIntOrDefault(map["snapshotWidth"] ?: map["videoSnapshotWidth"]),
            snapshotHeight = toIntOrDefault(map["snapshotHeight"] ?: map["videoSnapshotHeight"])
        )
    }

    private fun parseAudioPayload(map: Map<String, Any?>): SendMessagePayload.AudioSendMessagePayload? {
        // Keys are tried in the order audioFilePath, audioPath, soundPath.
        val audioPath = (map["audioFilePath"] ?: map["audioPath"] ?: map["soundPath"]) ?: return null
        return SendMessagePayload.AudioSendMessagePayload(
            audioFilePath = audioPath.toString(),
            duration = toIntOrDefault(map["duration"] ?: map["soundDuration"])
        )
    }

    private fun parseFilePayload(map: Map<String, Any?>): SendMessagePayload.FileSendMessagePayload? {
        // Both filePath and fileName are required; fileSize defaults to 0 when absent or not
        // numeric.
        val filePath = map["filePath"] ?: return null
        val fileName = map["fileName"] ?: return null
        return SendMessagePayload.FileSendMessagePayload(
            filePath = filePath.toString(),
            fileName = fileName.toString(),
            fileSize = toIntOrDefault(map["fileSize"])
        )
    }

    private fun parseCustomPayload(map: Map<String, Any?>): SendMessagePayload.CustomSendMessagePayload? {
        // Only customData (or data) is required; description and extensionInfo stay null when
        // absent.
        val customData = (map["customData"] ?: map["data"]) ?: return null
        return SendMessagePayload.CustomSendMessagePayload(
            customData = customData.toString(),
            description = (map["description"] ?: map["desc"])?.toString(),
            extensionInfo = (map["extensionInfo"] ?: map["extension"])?.toString()
        )
    }

    private fun parseFacePayload(map: Map<String, Any?>): SendMessagePayload.FaceSendMessagePayload? {
        // Unlike the custom type, face reads only the "data" key and has no alternative.
        val data = map["data"] ?: return null
        return SendMessagePayload.FaceSendMessagePayload(
            index = toIntOrDefault(map["index"]),
            data = data.toString()
        )
    }

    /**
     * Numbers are truncated, so 320.0 from JSON gives 320 and 3.9 gives 3; a String must be a
     * plain integer, so "12" gives 12 but "12.5" or "abc" gives the default.
     */
    private fun toIntOrDefault(value: Any?, default: Int = 0): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: default
        else -> default
    }

    /**
     * Text, face and custom payloads come back unchanged; the media types are copied on
     * Dispatchers.IO and returned as copies with only their path fields replaced.
     */
    suspend fun preparePayloadForSend(payload: SendMessagePayload): SendMessagePayload {
        return when (payload) {
            is SendMessagePayload.ImageSendMessagePayload,
            is SendMessagePayload.AudioSendMessagePayload,
            is SendMessagePayload.VideoSendMessagePayload,
            is SendMessagePayload.FileSendMessagePayload -> withContext(Dispatchers.IO) {
                // External cache is preferred; the internal cache is used when external storage is
                // unavailable.
                val baseDir = context.externalCacheDir ?: context.cacheDir
                val outputDir = File(baseDir, "hybrid_media")
                if (!outputDir.exists()) {
                    // The isDirectory check covers another caller creating the directory between
                    // exists() and mkdirs(); otherwise an IllegalStateException aborts the send.
                    check(outputDir.mkdirs() || outputDir.isDirectory) { "Failed to create cache dir" }
                }
                // For video, the file and its snapshot are copied one after the other, and a
                // failure in either fails the whole preparation.
                when (payload) {
                    is SendMessagePayload.ImageSendMessagePayload -> payload.copy(
                        imagePath = copyToCacheIfNeeded(outputDir, payload.imagePath) ?: payload.imagePath
                    )
                    is SendMessagePayload.AudioSendMessagePayload -> payload.copy(
                        audioFilePath = copyToCacheIfNeeded(outputDir, payload.audioFilePath) ?: payload.audioFilePath
                    )
                    is SendMessagePayload.VideoSendMessagePayload -> payload.copy(
                        videoFilePath = copyToCacheIfNeeded(outputDir, payload.videoFilePath) ?: payload.videoFilePath,
                        snapshotPath = copyToCacheIfNeeded(outputDir, payload.snapshotPath) ?: payload.snapshotPath
                    )
                    is SendMessagePayload.FileSendMessagePayload -> payload.copy(
                        filePath = copyToCacheIfNeeded(outputDir, payload.filePath) ?: payload.filePath
                    )
                    else -> payload
                }
            }
            else -> payload
        }
    }

    /**
     * Returns null only for a null input; a blank path is returned untouched so the store receives
     * the original value.
     */
    private suspend fun copyToCacheIfNeeded(outputDir: File, rawPath: String?): String? {
        if (rawPath == null) return null
        val path = rawPath.trim().takeIf { it.isNotEmpty() } ?: return rawPath
        // Fast path: a copy already running for this path is awaited, and its exception is
        // rethrown here if it fails.
        copyingMap[path]?.let { return it.await() }
        // 必须在挂起前完成插入，避免两个并发协程各自创建新 deferred 导致重复复制
        val candidate = CompletableDeferred<String>()
        // putIfAbsent is atomic, so exactly one coroutine wins and performs the copy while the
        // losers await the winner's deferred.
        val existing = copyingMap.putIfAbsent(path, candidate)
        if (existing != null) return existing.await()
        try {
            val result = copyToCacheInternal(outputDir, path)
            candidate.complete(result)
            return result
        } catch (e: Exception) {
            candidate.completeExceptionally(e)
            throw e
        } finally {
            // Removing only if the value is still this candidate leaves another entry alone; once
            // removed, a later request repeats the work, but the content-hash name makes it reuse
            // the existing file.
            copyingMap.remove(path, candidate)
        }
    }

    // 同步执行文件 IO，范围限定在 Dispatchers.IO 挂起调用内部
    @Suppress("BlockingMethodInSuspendContext")
    private fun copyToCacheInternal(outputDir: File, rawPath: String): String {
        // A path that already resolves to a readable file inside the cache is returned in
        // canonical form without copying.
        tryResolveCachedPath(outputDir, rawPath)?.let { return it }

        val uri = Uri.parse(rawPath)
        // Anything with a URI scheme or an absolute path is copied; a relative path such as
        // "img/a.png" is passed through unchanged.
        val needsCopy = uri.scheme?.isNotBlank() == true || rawPath.startsWith("/") || File(rawPath).isAbsolute
        if (!needsCopy) return rawPath

        val sourceFileName = resolveSourceFileName(rawPath, uri)
        val fileExt = resolveFileExtension(sourceFileName, uri)
        // Bytes go to a temporary file first because the final name depends on the hash, which is
        // known only after the whole stream is read.
        val tempFile = File.createTempFile("tmp_", ".tmp", outputDir)
        val digest = MessageDigest.getInstance("SHA-256")
        try {
            openInputStream(rawPath, uri).use { input ->
                FileOutputStream(tempFile).use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    // Hashing and writing share one buffer pass, so the source stream is read
                    // exactly once.
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) break
                        digest.update(buffer, 0, read)
                        output.write(buffer, 0, read)
                    }
                }
            }
            // SHA-256 gives 32 bytes, hence a 64-character uppercase name; identical content from
            // different sources maps to the same cache file.
            val hashHex = toHexString(digest.digest())
            val finalFileName = buildFinalFileName(hashHex, fileExt)
            val finalFile = File(outputDir, finalFileName)
            // A file with the same hash and the same length is reused and the fresh temp copy
            // discarded.
            if (finalFile.exists()) {
                // 校验缓存文件大小，幂哈希：若大小不符说明文件损坏，删除后重写
                if (finalFile.length() == tempFile.length()) {
                    tempFile.delete()
                    return finalFile.absolutePath
                } else {
                    finalFile.delete()
                }
            }
            // renameTo can fail, in which case the bytes are copied across and the temp file
            // removed.
            if (!tempFile.renameTo(finalFile)) {
                FileInputStream(tempFile).use { fin -> FileOutputStream(finalFile).use { fout -> fin.copyTo(fout) } }
                tempFile.delete()
            }
            return finalFile.absolutePath
        } catch (e: Exception) {
            // On any failure the temp file is removed before the exception reaches the caller.
            tempFile.delete()
            throw e
        }
    }

    private fun toHexString(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and prints as "FF".
            val intVal = b.toInt() and 0xFF
            sb.append(HEX_CHARS[intVal ushr 4])
            sb.append(HEX_CHARS[intVal and 0x0F])
        }
        return sb.toString()
    }

    /**
     * Returns a canonical path only for an existing, readable file located in outputDir;
     * everything else yields null and leads to a copy.
     */
    private fun tryResolveCachedPath(outputDir: File, rawPath: String): String? {
        val cachePath = outputDir.absolutePath
        val candidate = when {
            rawPath.startsWith(cachePath) -> File(rawPath)
            // Any absolute path becomes a candidate here, but the canonical prefix check below
            // rejects it unless it really lies in the cache.
            rawPath.startsWith("/") -> File(rawPath)
            else -> {
                val uri = Uri.parse(rawPath)
                // Other schemes, such as content or http, are never treated as already cached.
                if (uri.scheme != "file") return null
                val path = uri.path?.takeIf { it.isNotBlank() } ?: return null
                File(path)
            }
        }

        if (!candidate.exists() || !candidate.canRead()) return null

        // 标准化路径（解析 symlink）防止路径穿越
        val canonicalCache = outputDir.canonicalFile.absolutePath
        val canonicalCandidate = candidate.canonicalFile.absolutePath

        // 检查文件是否在缓存目录内
        val cacheDirPrefix = canonicalCache.trimEnd(File.separatorChar) + File.separator
        if (canonicalCandidate != canonicalCache && !canonicalCandidate.startsWith(cacheDirPrefix)) {
            return null
        }

        return canonicalCandidate
    }

    private fun resolveSourceFileName(rawPath: String, uri: Uri): String? = when {
        rawPath.startsWith("/") -> File(rawPath).name
        uri.scheme == "file" -> uri.path?.let { File(it).name }
        uri.scheme == "content" -> queryContentDisplayName(uri)
        else -> File(rawPath).name
    }

    /**
     * Returns null when the provider returns no cursor, has no display-name column or no rows.
     */
    private fun queryContentDisplayName(uri: Uri): String? {
        val cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        return cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (nameIndex < 0 || !it.moveToFirst()) null else it.getString(nameIndex)
        }
    }

    /**
     * The extension from the source name wins; the MIME-type guess is used only when the name
     * yields none.
     */
    private fun resolveFileExtension(sourceName: String?, uri: Uri): String? {
        val parsed = sourceName?.let(::extractExtension)
        if (!parsed.isNullOrBlank()) return parsed
        val guessed = guessExtensionFromMimeType(uri)
        return guessed?.takeIf { it.isNotBlank() }
    }

    private fun extractExtension(fileName: String): String? {
        val index = fileName.lastIndexOf('.')
        // Rejects a leading dot such as ".bashrc" and a trailing dot such as "a."; for "a.tar.gz"
        // the result is "gz".
        if (index <= 0 || index == fileName.lastIndex) return null
        val ext = fileName.substring(index + 1)
        // Extensions longer than 12 characters or containing anything but letters and digits are
        // dropped, and the cache name then has no extension.
        if (ext.isBlank() || ext.length > 12) return null
        if (ext.any { !it.isLetterOrDigit() }) return null
        return ext
    }

    private fun guessExtensionFromMimeType(uri: Uri): String? {
        // Only content URIs are asked for a MIME type; for "image/png" MimeTypeMap gives "png".
        if (uri.scheme != "content") return null
        val mimeType = context.contentResolver.getType(uri) ?: return null
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    }

    /**
     * Gives "<hash>.<ext>", or just the hash when no usable extension was found.
     */
    private fun buildFinalFileName(hash: String, ext: String?): String {
        val cleanExt = ext?.trim()?.takeIf { it.isNotEmpty() }
        return if (cleanExt != null) "$hash.$cleanExt" else hash
    }

    /**
     * The branch order matches resolveSourceFileName, so the same rawPath is read the same way it
     * was named.
     */
    private fun openInputStream(rawPath: String, uri: Uri): InputStream {
        return when {
            rawPath.startsWith("/") -> {
                val file = File(rawPath)
                if (!file.exists() || !file.canRead()) throw IllegalArgumentException("File not found: ${file.absolutePath}")
                FileInputStream(file)
            }
            uri.scheme == "file" -> {
                val path = uri.path?.takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("Invalid file uri: $rawPath")
                val file = File(path)
                if (!file.exists() || !file.canRead()) throw IllegalArgumentException("File not found: ${file.absolutePath}")
                FileInputStream(file)
            }
            uri.scheme == "content" -> {
                context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("Cannot open content uri: $uri")
            }
            else -> {
                val file = File(rawPath)
                if (!file.isAbsolute) throw IllegalArgumentException("Unsupported path: $rawPath")
                if (!file.exists() || !file.canRead()) throw IllegalArgumentException("File not found: ${file.absolutePath}")
                FileInputStream(file)
            }
        }
    }

    companion object {
        /**
         * Uppercase digits, so cache file names use A–F rather than a–f.
         */
        private val HEX_CHARS = "0123456789ABCDEF".toCharArray()
    }
}
