/*
 * Requests the current user's profile from the user API and returns null if the call throws.
 */
package app.profile

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.ProfileDto

class ProfileMeFetcher(private val application: VoiceApplication) {
    suspend fun fetch(): Envelope<ProfileDto>? =
        runCatching { application.container.userApi.profileMe() }.getOrNull()
}
