/*
 * Deletes one album photo through the user API and, on success, updates the AlbumFragment: removes
 * the photo from its items, redraws the grid, posts a "profile_album_changed" result carrying the
 * user id, and reloads from the first page. In finally, busy is cleared and the upload button
 * re-enabled on every exit.
 */
package app.profile

import android.os.Bundle
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.AlbumPhotoDto
import java.util.concurrent.CancellationException

class AlbumPhotoDeleter(
    private val fragment: AlbumFragment,
    private val photo: AlbumPhotoDto
) {

    suspend fun delete() {
        val fallbackMsg = "删除失败"
        try {
            val app = fragment.requireContext().applicationContext as VoiceApplication
            val envelope = app.appContainer.userApi.deleteAlbumPhoto(photo.photoId)
            // A nonzero code becomes an exception whose message is the server msg, or the fallback
            // if that is blank, so it ends in the toast below.
            if (envelope.code != 0) {
                val msg = envelope.msg.takeIf { it.isNotBlank() } ?: fallbackMsg
                throw IllegalStateException(msg)
            }

            fragment.items.removeAll { it.photoId == photo.photoId }

            fragment.grid.adapter?.notifyDataSetChanged()
            fragment.parentFragmentManager.setFragmentResult(
                "profile_album_changed",
                Bundle().apply {
                    putString("user_id", fragment.requireArguments().getString("user_id").orEmpty())
                },
            )
            // Clear the busy flag first so the reload is not skipped
            fragment.busy = false
            fragment.loadPage(refresh = true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppToast.show(e.message ?: fallbackMsg)
        } finally {
            fragment.busy = false
            fragment.upload.isEnabled = true
        }
    }
}
