package app.callbacks

import com.brinobex.voice.VoiceApplication
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending block that builds the chat's peer profile card for [userId]: the peer's profile, the
 * relation the signed-in [accountId] has with the peer, and the peer's open room.
 */
class PeerProfileFetch(
    val application: VoiceApplication,
    val userId: String?,
    val accountId: String?,
) : suspend (CoroutineScope) -> Any? {

    /** Returns null when the peer has no profile. */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val peerId = userId ?: return null
        val userApi = application.container.userApi
        val dto = userApi.otherProfile(peerId).data ?: return null
        val profile = LantaRenStatusProvider.PeerProfile()
        profile.nickname = dto.nickname.orEmpty()
        profile.avatarUrl = dto.avatarUrl.orEmpty()
        profile.gender = dto.gender.orEmpty()
        profile.bio = dto.bio.orEmpty()
        profile.tags = dto.tags.joinToString(" ")
        if (accountId != null) {
            val relative = userApi.relativeSummary(accountId).data?.firstOrNull { it.userId == peerId }
            profile.relationName = relative?.relationName.orEmpty()
        }
        profile.room = LoginManager.fetchUser(application, peerId)
        return profile
    }
}
