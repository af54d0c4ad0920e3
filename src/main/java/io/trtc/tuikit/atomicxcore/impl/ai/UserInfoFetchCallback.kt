/*
 * Handles the profile result for one speaker. It caches the first profile's nickname in the
 * owner's pendingMessages and writes it as speakerUserName on every message already held from that
 * speaker. An error or a missing nickname changes nothing; only an error is logged.
 */
package io.trtc.tuikit.atomicxcore.impl.ai

import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.flow.update

internal class UserInfoFetchCallback(
    private val owner: TranscriberStoreImpl,
    private val userId: String,
) : V2TIMValueCallback<List<V2TIMUserFullInfo>> {

    override fun onError(code: Int, desc: String?) {
        owner.logger.sendLog(2, "fetchUserName error: code=$code, desc=$desc")
    }

    override fun onSuccess(data: List<V2TIMUserFullInfo>?) {
        val nickName = data?.firstOrNull()?.nickName ?: return
        owner.pendingMessages[userId] = nickName
        owner.messagesState.update { messages ->
            messages.map {
                if (it.speakerUserId == userId) it.copy(speakerUserName = nickName) else it
            }
        }
    }
}
