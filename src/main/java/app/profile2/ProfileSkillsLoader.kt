/*
 * Runs a newly built PublicProfileLoader's load through invokeSafely, so callers receive a
 * nullable public talent profile.
 */
package app.profile2

import com.brinobex.voice.core.network.PublicTalentProfile
import com.brinobex.voice.core.network.TalentApi

internal class ProfileSkillsLoader(
    private val api: TalentApi,
    private val fragment: PublicProfilePresenter
) {
    suspend operator fun invoke(): PublicTalentProfile? = fragment.invokeSafely { PublicProfileLoader(api, fragment).load() }
}
