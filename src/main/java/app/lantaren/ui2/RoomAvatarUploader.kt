/*
 * Uploads one local image, saves its URL as the room cover, then applies the returned profile to
 * the avatar view and to RoomManager. Every step runs inside one runCatching, so an upload error,
 * a nonzero code and missing data all end in the same toast path. The busy flag and row enabling
 * are reset after either outcome.
 */
package app.lantaren.ui2

import android.widget.ImageView
import coil.load
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomProfileRequest
import app.media.MediaUploader
import app.media.OssUrlUtils
import app.room.RoomManager

/**
 * 上传头像图片后保存为房间封面；成功后刷新头像并同步房间信息，失败时提示。
 */
internal suspend fun uploadRoomAvatar(sheet: RoomSettingsSheet, filePath: String) {
    runCatching {
        val application = sheet.activity.application as VoiceApplication
        val sts = application.container.stsApi
        val urls = MediaUploader.sharedInstance.uploadImages(sheet.activity, sts, listOf(filePath)).getOrThrow()
        // The upload is given a one-item list, so first() takes that single URL; an empty result
        // throws and is reported as a failure.
        val url = urls.first()
        val envelope = sheet.roomApi.updateProfile(
            sheet.roomId.orEmpty(),
            RoomProfileRequest(coverUrl = url),
        )
        // A nonzero code becomes an exception that carries the server message, or the default text
        // when that message is blank.
        if (envelope.code != 0) error(envelope.msg.ifBlank { "头像保存失败" })
        val data = requireNotNull(envelope.data)
        data
    }.onSuccess { profile ->
        val avatar = sheet.root.findViewById<ImageView>(R.id.room_settings_avatar)
        avatar.load(OssUrlUtils.normalizeUrl(profile.coverUrl))
        RoomManager.updateRoomInfo(
            profile.name,
            profile.coverUrl,
            profile.backgroundUrl,
            profile.freeTakeSeat,
        )
        RoomManager.updateKeepOpenOnOwnerLeave(profile.name, profile.keepOpenOnOwnerLeave)
    }.onFailure { t -> AppToast.show(t.message ?: "头像保存失败，请重试") }
    sheet.busy = false
    sheet.setRowsEnabled(true)
}

/** The launch block RoomNameUpdateAction (variant 0) starts on the sheet's scope: [uploadRoomAvatar]. */
class RoomAvatarUploader(
    private val sheet: RoomSettingsSheet,
    private val filePath: String,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = uploadRoomAvatar(sheet, filePath)
}
