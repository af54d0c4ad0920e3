package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import io.trtc.tuikit.atomicxcore.api.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant

/**
 * Loads participant data into [RoomParticipantStoreImpl] and reports the result to the handler.
 */
internal class RoomListFetchCoroutine(
    private val store: RoomParticipantStoreImpl,
    private val roomId: String,
    private val cursor: String,
    private val handler: ListResultCompletionHandler<RoomParticipant>?,
) {
    suspend fun fetch() {
        // This flag stays set for the whole fetch. It is cleared only after the handler has been
        // called, on both the success and the failure path.
        store.isRequestLimited = true

        // 1. Fetch participant list; the other lists only until they have been loaded once
        val result = runCatching {
                RoomParticipantStoreImpl.fetchParticipantPage(store, roomId)
                // isRoomActive is set only after both lists have loaded. If either fetch throws,
                // it stays false and the next fetch loads them again.
                if (!store.isRoomActive) {
                    RoomParticipantStoreImpl.fetchInvitationList(store, cursor)
                    RoomParticipantStoreImpl.fetchScheduledAttendees(store, cursor)
                    store.isRoomActive = true
                }
                store.mergeParticipants()
            }

        // 2. Handle result
        val callback = handler
        val owner = store
        val exception = result.exceptionOrNull()

        if (exception == null) {
            if (callback != null) {
                // The handler receives the whole merged audience list and the current audience
                // cursor.
                callback.onSuccess(owner.audienceFlow.value, owner.audienceCursor.value)
            }
        } else {
            // Exceptions that are not RoomApiException are reported as FAILED with their
            // message, or "unknown error" when the message is null.
            val errorInfo = if (exception is RoomApiException) {
                Pair(exception.errorCode, exception.errorMessage)
            } else {
                Pair(TUICommonDefine.Error.FAILED.value, exception.message ?: "unknown error")
            }
            val errorCode = errorInfo.first
            val errorMessage = errorInfo.second
            owner.logger.log(2, "handleError failed: $errorCode, $errorMessage")
            if (callback != null) {
                callback.onFailure(errorCode, errorMessage)
            }
        }

        store.isRequestLimited = false
    }
}
