package app.profile2

import com.brinobex.voice.core.network.ProfileDto
import com.brinobex.voice.core.network.UserApi

/**
 * The profile is fetched for this presenter's targetTalentId.
 */
private suspend fun PublicProfilePresenter.fetchProfile(api: UserApi): ProfileDto? {
    return invokeSafely { fetchOtherProfile(api, this@fetchProfile) }
}
