/*
 * Finishes adding a participant whose status arrived before the participant was known. The friend
 * profile lookup answers with one entry, and its display name is the remark if non-empty, else the
 * name, else the id; for example remark "" and name "nick" give "nick". If the participant has
 * appeared in the set in the meantime, only that entry's name and avatar are replaced. Otherwise
 * the pending info, with its status already set, is filled in and appended. On error the pending
 * info is appended with only its id and status.
 */
package io.trtc.tuikit.atomicxcore.impl.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import kotlinx.coroutines.flow.update
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo
import java.util.LinkedHashSet

/**
 * Callback for fetching the remarkable name of a friend.
 */
internal class FriendsInfoCallback(
    private val store: CallStoreImpl,
    private val participantInfo: CallParticipantInfo
) : TUICommonDefine.ValueCallback<List<CallParticipantInfo>> {

    override fun onSuccess(data: List<CallParticipantInfo>) {
        val participant = data[0]
        var remarkableName = participant.id
        if (participant.remark.isNotEmpty()) {
            remarkableName = participant.remark
        } else if (participant.name.isNotEmpty()) {
            remarkableName = participant.name
        }

        // Check if participant already exists in the set
        val existingParticipant = store._participants.value.find { it.id == participant.id }

        // Checking the set again avoids a duplicate entry when another lookup for the same id
        // finished first.
        if (existingParticipant != null) {
            // Update the existing participant
            store._participants.update { participants ->
                participants.map {
                    if (it.id == participant.id) {
                        it.copy(
                            name = remarkableName,
                            avatarURL = participant.avatarURL
                        )
                    } else {
                        it
                    }
                }.toCollection(LinkedHashSet())
            }
        } else {
            // Add the new participant
            participantInfo.name = remarkableName
            participantInfo.avatarURL = participant.avatarURL
            // Appending through a new LinkedHashSet keeps the existing order and puts the newcomer
            // last.
            store._participants.update { participants ->
                (participants + participantInfo).toCollection(LinkedHashSet())
            }
        }
    }

    override fun onError(errCode: Int, errMsg: String?) {
        CallLogger.error("getFriendsInfo fail, errCode: $errCode errMsg: $errMsg")

        // Failed to fetch friend info: add the participant with only its id and status set
        store._participants.update { participants ->
            (participants + participantInfo).toCollection(LinkedHashSet())
        }
    }
}
