/*
 * Requests one talent's skill prices and returns the raw response without checking its code.
 */
package app.profile2

import com.brinobex.voice.core.network.TalentApi

internal suspend fun fetchTalentSkillPrices(api: TalentApi, targetTalentId: String) = api.talentSkillPrices(targetTalentId)
