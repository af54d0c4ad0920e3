/*
 * Binds an app and talent id, so invoking the class later fetches that talent's first 20 moments
 * from the container's moment API.
 */
package app.profile2

import com.brinobex.voice.VoiceApplication

private suspend fun fetchMoments(voiceApp: VoiceApplication, targetTalentId: String) = voiceApp.container.momentApi.list(userId = targetTalentId, limit = 20)

/** The target talent's moments, fetched when invoked. */
internal class FetchMoments(private val voiceApp: VoiceApplication, private val targetTalentId: String) {
    suspend operator fun invoke() = fetchMoments(voiceApp, targetTalentId)
}
