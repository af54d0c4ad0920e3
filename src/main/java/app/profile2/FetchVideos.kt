/*
 * Binds an app and talent id, so invoking the class later fetches that talent's first 20 videos
 * from the container's video API.
 */
package app.profile2

import com.brinobex.voice.VoiceApplication

private suspend fun fetchVideos(voiceApp: VoiceApplication, targetTalentId: String) = voiceApp.container.videoApi.list(userId = targetTalentId, limit = 20)

/** The target talent's videos, fetched when invoked. */
internal class FetchVideos(private val voiceApp: VoiceApplication, private val targetTalentId: String) {
    suspend operator fun invoke() = fetchVideos(voiceApp, targetTalentId)
}
