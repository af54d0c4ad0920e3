/*
 * Loads the relative's profile by userId and returns only its bio, or null when the code is
 * nonzero.
 */
package app.profile2

import com.brinobex.voice.core.network.RelativeDto

internal class ProfileBioFetcher(private val fragment: PublicProfilePresenter, private val relative: RelativeDto) {
    suspend operator fun invoke(): String? = fragment.voiceApplication.container.userApi.otherProfile(relative.userId).let { if (it.code == 0) it.data?.bio else null }
}
