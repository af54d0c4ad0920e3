/*
 * Returns the skill list from the talent dictionary, or null when the response code is not 0 or
 * the response carries no data.
 */
package app.profile2

import com.brinobex.voice.core.network.SkillMeta
import com.brinobex.voice.core.network.TalentApi

internal suspend fun fetchSkillDictionary(api: TalentApi): List<SkillMeta>? {
    return api.dictionary().let { envelope ->
        if (envelope.code == 0) {
            envelope.data?.skills
        } else {
            null
        }
    }
}
