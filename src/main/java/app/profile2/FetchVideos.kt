package app.profile2

import com.brinobex.voice.VoiceApplication

/**
 * Up to 20 videos owned by the target talent. The response code is not checked here.
 */
private suspend fun fetchVideos(voiceApp: VoiceApplication, targetTalentId: String) = voiceApp.container.videoApi.list(ownerTalentId = targetTalentId, size = 20)
