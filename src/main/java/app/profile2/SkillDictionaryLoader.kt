/*
 * Runs the skill dictionary fetch inside the presenter's invokeSafely. The class holds the API and
 * presenter so the fetch can be invoked later, yielding the skill list or null.
 */
package app.profile2

import com.brinobex.voice.core.network.SkillMeta
import com.brinobex.voice.core.network.TalentApi

private suspend fun PublicProfilePresenter.loadSkillDictionary(api: TalentApi): List<SkillMeta>? {
    return invokeSafely { fetchSkillDictionary(api) }
}

/** [loadSkillDictionary] as the block the talent profile loader runs. */
internal class SkillDictionaryLoader(private val api: TalentApi, private val presenter: PublicProfilePresenter) {
    suspend operator fun invoke(): List<SkillMeta>? = presenter.loadSkillDictionary(api)
}
