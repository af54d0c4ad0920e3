package app.profile2

import com.brinobex.voice.VoiceApplication

/**
 * Up to 20 moments by the target talent. The response code is not checked here.
 */
private suspend fun fetchMoments(voiceApp: VoiceApplication, targetTalentId: String) = voiceApp.container.momentApi.list(authorTalentId = targetTalentId, size = 20)
