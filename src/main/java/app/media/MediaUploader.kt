/*
 * Uploads local image, video, audio, comment, album and avatar files: it asks StsApi for upload
 * items, sends each file to an item's putUrl and returns that item's objectKey. The per-type
 * upload methods and updateAvatar return a Result, so exceptions from token requests, file checks
 * or the upload become failures instead of being thrown. requestStsToken and uploadFile form the
 * shared path. The token's maxSizeMb, or 20 when it is not positive, and an allowed-extension set
 * feed uploadFile's existence, extension and size checks before the upload runs on the IO
 * dispatcher. The avatar path differs: uploadAvatar checks the file both before and after fetching
 * its token, and updateAvatar then sends the resulting object key to the server.
 */
package app.media

import android.content.Context
import com.brinobex.voice.R
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.StsApi
import com.brinobex.voice.core.network.StsTokenDto
import com.brinobex.voice.core.network.StsUploadItem
import com.brinobex.voice.core.network.UpdateAvatarRequest
import com.brinobex.voice.core.network.UpdateAvatarResult
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import voice.upload.HttpClientHolder
import voice.upload.MinioDirectUpload

/**
 * 通用媒体上传器：STS 申令牌 → HttpClientHolder 直传 → 返回 object_key。
 * 支持图片、视频、音频三种类型。
 * The avatar picker hands its picks here first (SelectorConfig.compressFileEngine): files go up as
 * they were picked, so each one is answered with no compressed copy; the size limit is the STS
 * token's maxSizeMb at upload.
 */
class MediaUploader : CompressFileEngine {

    /**
     * An empty source list produces no callbacks. A null listener makes this a no-op. Each answer
     * is keyed by the Uri's string form.
     */
    override fun onStartCompress(context: Context, source: ArrayList<android.net.Uri>, call: OnKeyValueResultCallbackListener?) {
        for (uri in source) {
            call?.onCallback(uri.toString(), null)
        }
    }


    /**
     * 请求 STS 临时凭证（不执行上传）。
     */
    suspend fun requestStsToken(
        context: Context,
        api: StsApi,
        bizType: String,
        count: Int,
        ext: String? = null,
    ): StsTokenDto {
        val body: Envelope<StsTokenDto> = api.stsToken(bizType, count = count, ext = ext)
        val data = body.data
        // Any one of these throws: a non-zero code, missing data, or an empty items list. Callers
        // can therefore rely on at least one item being present. The message comes from
        // mapStsToken.
        if (body.code != 0 || data == null || data.items.isEmpty()) {
            throw AvatarUploadException(body.code.mapStsToken(context, body.msg))
        }
        return data
    }

    /**
     * 上传图片（singular）：申令牌 → 上传 → 返回 object_key。
     *
     * @param context  Context
     * @param api      StsApi 实例
     * @param filePath 本地文件路径
     * @return object_key
     */
    @JvmName("uploadImage")
    suspend fun uploadImage(context: Context, api: StsApi, filePath: String): Result<String> = runCatching {
        // The extension is taken from the last path segment, before any query, after the last dot,
        // then lowercased. For example "/x/Photo.JPG?v=1" gives "Photo.JPG?v=1", then "Photo.JPG",
        // then "jpg". A name with no dot gives "".
        val actualExt = filePath
            .substringAfterLast('/')
            .substringBefore('?')
            .substringAfterLast('.', missingDelimiterValue = "")
            .lowercase(Locale.US)
        val stsData = requestStsToken(context, api, "image", count = 1, ext = actualExt)
        // This is the same rule as maxSizeMb(dto): 0 or a negative value becomes 20.
        val maxSizeMb = stsData.maxSizeMb.takeIf { it > 0 } ?: 20
        val item = stsData.items.firstOrNull()
            ?: throw AvatarUploadException(context.getString(R.string.media_upload_failed))
        uploadFile(context, item, filePath, MediaFileTypes.STATIC_IMAGE_EXTENSIONS, maxSizeMb)
    }

    /**
     * 上传图片（plural）：向 STS 申令牌时传 count，将返回的 items 与文件路径一一对应后并发上传。
     *
     * @param context  Context
     * @param api      StsApi 实例
     * @param filePaths 本地文件路径列表
     * @return object_key 列表（与文件一一对应）
     */
    @JvmName("uploadImages")
    suspend fun uploadImages(context: Context, api: StsApi, filePaths: List<String>): Result<List<String>> = runCatching {
        // An empty input returns an empty list without requesting a token.
        if (filePaths.isEmpty()) return@runCatching emptyList()
        // One token request covers all files, so no single extension is sent.
        val stsData = requestStsToken(context, api, "image", count = filePaths.size, ext = null)
        // If there are fewer items than files, the call fails before any upload starts. Any extra
        // items are left unused.
        if (stsData.items.size < filePaths.size) {
            throw AvatarUploadException(context.getString(R.string.media_upload_failed))
        }
        // Item idx is paired with filePaths[idx]. awaitAll returns keys in the input order. The
        // first failing upload cancels its siblings, and its exception reaches runCatching.
        coroutineScope {
            val deferred = filePaths.mapIndexed { idx, path ->
                async {
                    uploadFile(context, stsData.items[idx], path, MediaFileTypes.STATIC_IMAGE_EXTENSIONS, stsData.maxSizeMb.takeIf { it > 0 } ?: 20)
                }
            }
            deferred.awaitAll()
        }
    }

    /**
     * 上传视频。
     *
     * @return object_key
     */
    @JvmName("uploadVideo")
    suspend fun uploadVideo(context: Context, api: StsApi, filePath: String): Result<String> = runCatching {
        // Uses the same extension derivation as uploadImage.
        val actualExt = filePath
            .substringAfterLast('/')
            .substringBefore('?')
            .substringAfterLast('.', missingDelimiterValue = "")
            .lowercase(Locale.US)
        val stsData = requestStsToken(context, api, "video", count = 1, ext = actualExt)
        val maxSizeMb = stsData.maxSizeMb.takeIf { it > 0 } ?: 20
        val item = stsData.items.firstOrNull()
            ?: throw AvatarUploadException(context.getString(R.string.media_upload_failed))
        uploadFile(context, item, filePath, MediaFileTypes.VIDEO_EXTENSIONS, maxSizeMb)
    }

    /**
     * 上传音频。
     *
     * @return object_key
     */
    @JvmName("uploadAudio")
    suspend fun uploadAudio(context: Context, api: StsApi, filePath: String): Result<String> = runCatching {
        // The "m4a" default applies only to the token request. uploadFile derives the extension
        // from the path again and checks that value instead.
        val actualExt = filePath
            .substringAfterLast('/')
            .substringBefore('?')
            .substringAfterLast('.', missingDelimiterValue = "")
            .lowercase(Locale.US)
            .ifBlank { "m4a" }

        val stsData = requestStsToken(context, api, "audio", count = 1, ext = actualExt)
        val maxSizeMb = stsData.maxSizeMb.takeIf { it > 0 } ?: 20
        val item = stsData.items.firstOrNull()
            ?: throw AvatarUploadException(context.getString(R.string.media_upload_failed))
        uploadFile(context, item, filePath, MediaFileTypes.AUDIO_EXTENSIONS, maxSizeMb)
    }

    /**
     * 上传评论媒体（图片或音频）。
     *
     * @param isAudio true=上传音频（comment_audio），false=上传图片（comment_image）
     * @return object_key
     */
    @JvmName("uploadComment")
    suspend fun uploadComment(context: Context, api: StsApi, filePath: String, isAudio: Boolean): Result<String> = runCatching {
        val ext = filePath.substringAfterLast('/').substringBefore('?')
            .substringAfterLast('.', missingDelimiterValue = "").lowercase(Locale.US)
        val bizType = if (isAudio) "comment_audio" else "comment_image"
        val stsData = requestStsToken(context, api, bizType, count = 1, ext = ext)
        val maxSizeMb = stsData.maxSizeMb.takeIf { it > 0 } ?: 20
        val item = stsData.items.firstOrNull()
            ?: throw AvatarUploadException(context.getString(R.string.media_upload_failed))
        val allowedExts = if (isAudio) MediaFileTypes.AUDIO_EXTENSIONS else MediaFileTypes.STATIC_IMAGE_EXTENSIONS
        uploadFile(context, item, filePath, allowedExts, maxSizeMb)
    }

    /**
     * 上传头像并调用 API 更新头像。
     * @return 新的头像 URL
     */
    @JvmName("updateAvatar")
    suspend fun updateAvatar(context: Context, api: StsApi, filePath: String): Result<String> =
        uploadAvatar(context, api, filePath).mapCatching { prepared ->
            val resp: Envelope<UpdateAvatarResult> = api.updateAvatar(UpdateAvatarRequest(objectKey = prepared.objectKey))
            // Runs only if uploadAvatar succeeded; otherwise mapCatching passes its failure
            // through. A throw here becomes the returned failure.
            if (resp.code != 0) {
                throw AudioException(errorMessage(context, resp.code, resp.msg))
            }
            // Prefers the server's avatarUrl. It falls back to the token's publicUrl when the
            // server's value is null or blank.
            resp.data?.avatarUrl?.takeIf { it.isNotBlank() } ?: prepared.url
        }

    /**
     * 上传头像文件到 MinIO，返回 objectKey + url（未更新账户）。
     */
    @JvmName("uploadAvatar")
    suspend fun uploadAvatar(context: Context, api: StsApi, filePath: String): Result<PreparedAvatar> = runCatching {
        // 申令牌前先按默认上限校验一次
        validateFile(context, 20, filePath)
        val actualExt = filePath
            .substringAfterLast('/')
            .substringBefore('?')
            .substringAfterLast('.', missingDelimiterValue = "")
            .lowercase(Locale.US)
        val resp = api.stsToken(purpose = "avatar", count = 1, ext = actualExt)
        val data = resp.data
        if (resp.code != 0 || data == null) {
            throw AudioException(errorMessage(context, resp.code, resp.msg))
        }
        val maxSizeMb = data.maxSizeMb.takeIf { it > 0 } ?: 20
        // Rechecks the file against the server's limit. Because the first check used 20, a file
        // above 20 MB is already rejected before this point, whatever the server allows.
        validateFile(context, maxSizeMb, filePath)
        val item = data.items.firstOrNull()
            ?: throw AudioException(context.getString(R.string.media_upload_failed))
        withContext(Dispatchers.IO) {
            (MinioDirectUpload(item.putUrl, filePath, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
        // Carries both the object key and the public URL, so updateAvatar has a fallback URL.
        PreparedAvatar(item.objectKey, item.publicUrl)
    }

    /**
     * Does the same avatar token request as uploadAvatar, but goes through requestStsToken and
     * uploadFile. It has no check before the token, throws AvatarUploadException and returns only
     * the objectKey.
     */
    @JvmName("uploadAvatarFile")
    suspend fun uploadAvatarFile(context: Context, api: StsApi, filePath: String): Result<String> = runCatching {
        val actualExt = filePath
            .substringAfterLast('/')
            .substringBefore('?')
            .substringAfterLast('.', missingDelimiterValue = "")
            .lowercase(Locale.US)
        val stsData = requestStsToken(context, api, "avatar", count = 1, ext = actualExt)
        val maxSizeMb = stsData.maxSizeMb.takeIf { it > 0 } ?: 20
        val item = stsData.items.firstOrNull()
            ?: throw AvatarUploadException(context.getString(R.string.media_upload_failed))
        uploadFile(context, item, filePath, MediaFileTypes.STATIC_IMAGE_EXTENSIONS, maxSizeMb)
    }

    /**
     * 上传相册照片：申令牌（album）→ 上传 → 返回 object_key。
     *
     * @return object_key
     */
    @JvmName("uploadAlbum")
    suspend fun uploadAlbum(context: Context, api: StsApi, filePath: String): Result<String> = runCatching {
        val actualExt = filePath
            .substringAfterLast('/')
            .substringBefore('?')
            .substringAfterLast('.', missingDelimiterValue = "")
            .lowercase(Locale.US)
        val stsData = requestStsToken(context, api, "album", count = 1, ext = actualExt)
        val item = stsData.items.firstOrNull()
            ?: throw AvatarUploadException(context.getString(R.string.media_upload_failed))
        // Derives the size limit inline with the usual rule of a default of 20 when the value is
        // not positive.
        uploadFile(context, item, filePath, MediaFileTypes.STATIC_IMAGE_EXTENSIONS, stsData.maxSizeMb.takeIf { it > 0 } ?: 20)
    }

    suspend fun uploadFile(
        context: Context,
        item: StsUploadItem,
        filePath: String,
        allowedExts: Set<String>,
        maxSizeMb: Int,
    ): String {
        val file = File(filePath)
        // The checks run in a fixed order: existence, then extension, then size. The first one
        // that fails throws, with its own resource message.
        if (!file.exists()) {
            throw AvatarUploadException(context.getString(R.string.media_file_missing))
        }
        val ext = filePath.substringAfterLast('/').substringBefore('?').substringAfterLast('.', "").lowercase(Locale.US)
        // The extension is re-derived from the path, so it is independent of whatever was sent
        // with the token request.
        if (ext.isBlank() || ext !in allowedExts) {
            throw AvatarUploadException(context.getString(R.string.media_ext_unsupported))
        }
        // The 1024L turns the product into a Long before it can exceed Int. With 20 the limit is
        // 20 × 1024 × 1024 = 20,971,520 bytes, and a file of exactly that size passes.
        if (file.length() > maxSizeMb * 1024L * 1024) {
            throw AvatarUploadException(context.getString(R.string.media_file_too_large, maxSizeMb))
        }

        // The upload is invoked as a suspending block inside the IO context, so this coroutine
        // waits for it before returning the key.
        withContext(Dispatchers.IO) {
            (MinioDirectUpload(item.putUrl, filePath, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }

        // The key comes from the STS item, not from the upload call.
        return item.objectKey
    }

    /** The server's upload limit in MB; zero or less means the 20 MB default. */
    fun maxSizeMb(dto: StsTokenDto): Int = dto.maxSizeMb.takeIf { it > 0 } ?: 20

    /**
     * Makes the same three checks as uploadFile, but against MediaFileTypes.IMAGE_EXTENSIONS and
     * throwing AudioException. uploadAvatar calls it twice with different limits.
     */
    private fun validateFile(context: Context, maxSizeMb: Int, filePath: String) {
        val file = File(filePath)
        if (!file.exists()) {
            throw AudioException(context.getString(R.string.media_file_missing))
        }
        val ext = filePath.substringAfterLast('/').substringBefore('?').substringAfterLast('.', "").lowercase(Locale.US)
        if (ext.isBlank() || ext !in MediaFileTypes.IMAGE_EXTENSIONS) {
            throw AudioException(context.getString(R.string.media_ext_unsupported))
        }
        if (file.length() > maxSizeMb * 1024L * 1024) {
            throw AudioException(context.getString(R.string.media_file_too_large, maxSizeMb))
        }
    }

    /**
     * instance and sharedInstance are separate objects. MediaUploader holds no fields, so they
     * behave alike.
     */
    companion object {
        /** 全局单例 */
        @JvmField val instance = MediaUploader()
        /** 第二个全局实例 */
        @JvmField val sharedInstance = MediaUploader()

        /** 将 STS 申令牌错误码（90xxx 段）映射为可读提示。 */
        fun Int.mapStsToken(context: Context, serverMsg: String): String {
            // Only these two codes get fixed resource strings. Any other code shows the server
            // message, or the generic upload-failed string when that message is blank.
            return when (this) {
                90020 -> context.getString(R.string.media_oss_not_configured)
                90021 -> context.getString(R.string.media_sts_error)
                else -> if (serverMsg.isBlank()) context.getString(R.string.media_upload_failed) else serverMsg
            }
        }

        /** 将头像上传相关错误码映射为可读提示。 */
        @JvmStatic
        fun errorMessage(context: Context, code: Int, serverMsg: String): String {
            // Extends the mapStsToken table with codes 10053 and 10057, and keeps the same
            // blank-message fallback for unknown codes.
            return when (code) {
                90020 -> context.getString(R.string.media_oss_not_configured)
                90021 -> context.getString(R.string.media_sts_error)
                10053 -> context.getString(R.string.media_profile_incomplete)
                // Unlike the default branch, a blank message here falls back to
                // media_avatar_key_invalid instead of media_upload_failed.
                10057 -> {
                    // CODE 10057：服务端消息非空时直接展示，不用通用提示覆盖
                    if (serverMsg.isBlank()) context.getString(R.string.media_avatar_key_invalid)
                    else serverMsg
                }
                else -> if (serverMsg.isBlank()) context.getString(R.string.media_upload_failed) else serverMsg
            }
        }
    }
}
