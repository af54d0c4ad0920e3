/*
 * Fetches the skill dictionary. Missing data or skills give an empty list, and a nonzero code
 * throws the server message.
 */
package app.home

import com.brinobex.voice.core.network.SkillMeta

internal suspend fun SkillDictionaryLoader(presenter: SocialLandingFragment): List<SkillMeta> {
    val resp = presenter.appContainer.talentApi.dictionary()
    return if (resp.code == 0) resp.data?.skills?.orEmpty().orEmpty() else error(resp.msg.toString())
}
