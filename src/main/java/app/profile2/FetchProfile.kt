/*
 * Runs the other-profile fetch for this presenter inside its invokeSafely and packages it as a
 * stored class, so invoking it later yields a ProfileDto or null.
 */
package app.profile2

import com.brinobex.voice.core.network.ProfileDto
import com.brinobex.voice.core.network.UserApi

private suspend fun PublicProfilePresenter.fetchProfile(api: UserApi): ProfileDto? {
    return invokeSafely { fetchOtherProfile(api, this@fetchProfile) }
}

/** [fetchProfile] as the block the talent profile loader runs. */
internal class FetchProfile(private val api: UserApi, private val presenter: PublicProfilePresenter) {
    suspend operator fun invoke(): ProfileDto? = presenter.fetchProfile(api)
}
