/*
 * Builds and sends a talent application in which one skill replaces its earlier entry. The given
 * item becomes the submitted skill, and the copied request carries the merged list. The update
 * flag picks between updating skills and a fresh apply.
 */
package app.talent

import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.SkillItem
import com.brinobex.voice.core.network.TalentApi
import com.brinobex.voice.core.network.TalentApplyRequest
import com.brinobex.voice.core.network.TalentApplyView

internal class SkillApplyRequest(
        val update: Boolean,
        private val request: TalentApplyRequest,
        private val skills: List<SkillItem>
) {

    suspend fun submitApply(
            api: TalentApi,
            item: SkillItem
    ): Envelope<TalentApplyView> {
        // Entries with the same skillId are dropped and item is appended, so skills [A, B, C] with
        // a new B give [A, C, B].
        val otherSkills = skills.filter { it.skillId != item.skillId }
        val updated = otherSkills + item
        val primarySkillId: String? = item.skillId
        // The price comes from item's own priceCoin. It is 0 when item has none.
        val primaryPrice =
                item.priceCoin
                        ?.toInt()
                        ?: 0
        val applyRequest: TalentApplyRequest =
                request.copy(
                        submittedSkillId = primarySkillId,
                        priceTier = primaryPrice,
                        skills = updated
                )
        // update true calls updateSkills; false calls apply, both with the same copied request.
        return if (update) {
            api.updateSkills(applyRequest)
        } else {
            api.apply(applyRequest)
        }
    }
}
