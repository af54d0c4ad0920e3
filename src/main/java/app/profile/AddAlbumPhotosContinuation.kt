/*
 * Uploads each local image path in turn, registers all the returned photo ids with the album in
 * one request, then tells the parent fragment manager the album changed and reloads the fragment
 * from the start. Any failure is shown in the fragment's state view instead. The wrapper class
 * exposes this suspend routine as a block that takes a CoroutineScope. The finally block
 * re-enables both buttons whatever the outcome, including cancellation.
 */
package app.profile

import android.os.Bundle
import app.media.MediaUploader
import app.profile.AlbumFragment.Companion.getAppService
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.AlbumAddRequest
import java.util.concurrent.CancellationException

internal suspend fun addAlbumPhotosContinuation(paths: List<String>, fragment: AlbumFragment) {
    try {
        // Upload each local file first, then register the uploaded results with the album
        val photoIds = paths.map { MediaUploader.instance.uploadAlbum(fragment.requireContext(), getAppService(fragment).stsApi, it).getOrThrow() }
        val response = getAppService(fragment).userApi.addAlbumPhotos(AlbumAddRequest(photoIds))
        val result = response.data
        // A non-zero code or missing data both count as failure, and a blank server message falls
        // back to a default text.
        if (response.code != 0 || result == null) throw IllegalStateException(response.msg.ifBlank { "保存相册失败" })
        // Listeners get the viewed user's id, or an empty string when the argument is absent.
        fragment.parentFragmentManager.setFragmentResult("profile_album_changed", Bundle().apply {
            putString("user_id", fragment.requireArguments().getString("user_id").orEmpty())
        })
        AppToast.show("照片已添加")
        fragment.uploading = false
        fragment.reload(true)
    } catch (error: CancellationException) {
        // Rethrown so that cancellation is not shown as an upload error.
        throw error
    } catch (error: Exception) {
        fragment.stateView.text = error.message ?: "上传失败，请重试"
    } finally {
        fragment.uploading = false
        fragment.uploadButton.isEnabled = true
        fragment.loadButton.isEnabled = true
    }
}

/** [addAlbumPhotosContinuation] as a block to launch (the continuation argument is unused). */
class AddAlbumPhotosContinuation(
    private val paths: List<String>,
    private val fragment: AlbumFragment,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = addAlbumPhotosContinuation(paths, fragment)
}
