/*
 * Copies each non-null UserProfile collected from a flow into the store's selfInfo. Null values
 * are ignored, and selfInfo is written and logged only when the id, nickname or avatar URL differs
 * from what is stored.
 */
package io.trtc.tuikit.atomicxcore.impl.call

import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SelfProfileCollector(store: CallStoreImpl) : FlowCollector<UserProfile?> {

    private val s = store

    override suspend fun emit(value: UserProfile?) {
        val profile = value
        if (profile != null && (s.selfInfo.value.id != profile.userID
                    || s.selfInfo.value.name != profile.nickname
                    || s.selfInfo.value.avatarURL != profile.avatarURL)) {
            CallLogger.log(0, "self info changed, id:" + profile.userID + " name:" + profile.nickname + " avatar:" + profile.avatarURL)
            // A null nickname falls back to the userID and a null avatar to an empty string, e.g.
            // userID u1 with no nickname stores the name u1.
            s.selfInfo.update {
                it.copy(
                    id = profile.userID,
                    name = profile.nickname ?: profile.userID,
                    avatarURL = profile.avatarURL ?: "",
                )
            }
        }
    }
}
