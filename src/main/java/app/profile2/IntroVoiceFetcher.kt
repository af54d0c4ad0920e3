/*
 * Requests the intro voice for the presenter's talentId and unwraps the envelope, keeping its data
 * only when the code is 0.
 */
package app.profile2

import com.brinobex.voice.core.network.IntroVoiceDto
import com.brinobex.voice.core.network.TalentApi

/** 个人声线介绍；响应失败时为 null。 */
internal class IntroVoiceFetcher(private val api: TalentApi, private val fragment: PublicProfilePresenter) {
    suspend operator fun invoke(): IntroVoiceDto? = api.introVoice(fragment.talentId).let { if (it.code == 0) it.data else null }
}
