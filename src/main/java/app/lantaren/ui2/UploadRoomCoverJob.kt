/*
 * Uploads one picked image, then records the returned key as the sheet's cover and previews the
 * local file in the cover view. The class is itself a suspend function of a scope, so it can be
 * launched directly; that entry ignores the scope and runs the no-argument invoke. Upload failure
 * or a blank key shows a toast and leaves the sheet untouched.
 */
package app.lantaren.ui2

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import coil.load
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import app.media.MediaUploader
import app.media.OssUrlUtils
import java.io.File

class UploadRoomCoverJob(

  private val host: RoomInfoSheet,

  private val imagePath: String,

  @Suppress("UNUSED_PARAMETER") continuation: Any? = null,

) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

  /** The launch block RoomBackgroundLambda starts on the sheet's scope. */
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

  suspend operator fun invoke() {

    // Assumes the sheet's activity is a FragmentActivity whose application is VoiceApplication;
    // otherwise the casts throw.
    val app = (host.activity as FragmentActivity).application as VoiceApplication

    val ossKey = MediaUploader.sharedInstance.uploadImages(

      host.activity,

      app.container.stsApi,

      listOf(imagePath),

    ).getOrElse { t ->

      AppToast.show(t.message ?: host.activity.getString(R.string.media_upload_failed))

      // Returns from invoke, not just the lambda, so nothing below runs after a failed upload.
      return

    }.firstOrNull().orEmpty()

    if (ossKey.isBlank()) {

      AppToast.show(R.string.media_upload_failed)

      return

    }

    // Keep the uploaded key; show the normalized URL, or the local file when it can't be normalized.

    val httpUrl = OssUrlUtils.normalizeUrl(ossKey) ?: imagePath

    // coverUrl keeps the raw uploaded key, while coverPreviewUrl holds the normalized or local
    // form.
    host.coverUrl = ossKey

    host.coverPreviewUrl = httpUrl

    host.root.findViewById<View>(R.id.btn_pick_cover).contentDescription =

      host.activity.getString(R.string.ui_room_cover_picked)

    val cover: ImageView = host.root.findViewById(R.id.iv_cover)

    // The view loads the local file rather than httpUrl, so the shown image does not depend on
    // normalization.
    cover.load(File(imagePath)) {

      placeholder(R.drawable.bg_cover_1)

      error(R.drawable.bg_cover_1)

    }

  }

}
