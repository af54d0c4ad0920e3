package app.lantaren.ui2

import com.brinobex.voice.VoiceApplication

/*
 * The room-profile editor side of RoomInfoSheet, as the Kotlin sheets call it. Built with a room id
 * (RoomInfoSheet(host, roomId)), the sheet keeps that id in selfUserId; loadAvatar keeps the cover
 * URL in coverUrl and the background URL in job.
 */

/** The room being edited. */
val RoomInfoSheet.roomId: String? get() = selfUserId

var RoomInfoSheet.backgroundUrl: String?
    get() = job as? String
    set(value) {
        job = value
    }

fun RoomInfoSheet.loadCoverAvatar(viewId: Int, url: String?, fallback: Int, cover: Boolean) =
    RoomInfoSheet.loadAvatar(this, viewId, url, fallback, cover)

/** Fills the cover and background of the edited room. */
suspend fun RoomInfoSheet.loadProfile(app: VoiceApplication, roomId: String) = LoadRoomCoverJob(this, app, roomId)(scope)

fun RoomInfoSheet.dismissSheet() = dismiss()
