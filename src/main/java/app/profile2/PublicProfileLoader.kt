/*
 * Loads a public profile for the presenter's talentId and returns its data only when the code is
 * 0; otherwise it returns null.
 */
package app.profile2

import com.brinobex.voice.core.network.PublicTalentProfile
import com.brinobex.voice.core.network.TalentApi

internal class PublicProfileLoader(private val api: TalentApi, private val request: PublicProfilePresenter) { suspend fun load(): PublicTalentProfile? = api.publicProfile(request.talentId).takeIf { it.code == 0 }?.data }
