/*
 * Returns the target talent's profile data when the response code is 0, and null for any other
 * code.
 */
package app.profile2

import com.brinobex.voice.core.network.ProfileDto
import com.brinobex.voice.core.network.UserApi

internal suspend fun fetchOtherProfile(
    api: UserApi,
    state: PublicProfilePresenter,
): ProfileDto? {
    return api.otherProfile(state.targetTalentId)
        .takeIf { it.code == 0 }
        ?.data
}
