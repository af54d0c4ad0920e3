/*
 * Loads a talent's profile page in stages and binds each stage to the presenter's view. The main
 * user profile must succeed first. The profile, skills and skill-dictionary requests then run
 * together in the caller's scope. Skills fall back to a price list when their loader returns null,
 * and the intro voice fills in when the selected skill has no sample. After each suspension the
 * code checks that requestId and talentId are still current, so a stale load writes nothing.
 */
package app.profile2

import android.view.View
import com.brinobex.voice.core.network.PublicTalentProfile
import com.brinobex.voice.core.network.PublicTalentSkill
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class TalentProfileLoader(
    private val fragment: PublicProfilePresenter,
    private val requestId: Int,
    private val talentId: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val userApi = fragment.voiceApplication.container.userApi
            val talentApi = fragment.voiceApplication.container.talentApi
            val envelope = userApi.userProfile(fragment.talentId)
            val mainProfile = envelope.data
            // A nonzero code or missing data throws here, which lands in the generic catch and
            // shows the retry notice.
            if (envelope.code != 0 || mainProfile == null) error(envelope.msg.toString())
            if (!isSameUser(requestId, fragment, talentId)) return
            val profileDeferred = scope.async { FetchProfile(userApi, fragment)() }
            val talentDeferred = scope.async { ProfileSkillsLoader(talentApi, fragment)() }
            // All three requests start at once, but only the profile is awaited before the first
            // bind.
            val extraDeferred = scope.async { SkillDictionaryLoader(talentApi, fragment)() }

            val profile = profileDeferred.await()
            val view = fragment.view
            // This is checked again after the await, because a newer load may have started while
            // this one was suspended.
            if (!isSameUser(requestId, fragment, talentId)) return
            fragment.loadFailed = false
            fragment.userProfile = mainProfile
            fragment.profile = profile
            view.bind(mainProfile, profile)
            fragment.followPending = mainProfile.following || profile?.followed == true
            view.follow.text = if (fragment.followPending) "已关注" else "关注"

            var skillsFailed = false
            // A null skills result triggers the price-list fallback. skillsFailed is set only when
            // that fallback also fails, for example on code 1 or null data.
            val talentProfile = talentDeferred.await() ?: run {
                val pricesEnvelope = fragment.invokeSafely { FetchTalentSkillPrices(talentApi, fragment)() }
                skillsFailed = pricesEnvelope == null || pricesEnvelope.code != 0 || pricesEnvelope.data == null
                PublicTalentProfile(skills = pricesEnvelope?.takeIf { it.code == 0 }?.data.orEmpty().map {
                    PublicTalentSkill(it.skillId, it.skillName, it.levelName, it.priceCoin)
                })
            }
            val extraItems = extraDeferred.await().orEmpty()
            if (!isSameUser(requestId, fragment, talentId)) return

            fragment.talentProfile = talentProfile
            fragment.extraItems = extraItems
            fragment.needsReload = skillsFailed
            // The online flag prefers the secondary profile and falls back to the talent profile
            // when that value is null.
            view.onlineStatus.visibility = if ((fragment.profile?.online ?: fragment.talentProfile.online) == true) View.VISIBLE else View.GONE
            fragment.selectedSkill = fragment.talentProfile.skills.firstOrNull()
            fragment.bindTalent()
            view.sections?.bindSkills(fragment.talentProfile.skills, fragment.extraItems, skillsFailed)
            fragment.renderSections()
            // The notice appears only when there is no sections view to carry the failure flag.
            if (skillsFailed && view.sections == null) view.showNotice("技能信息暂不可用，点击重试")

            if (fragment.selectedSkill?.voiceUrl.isNullOrBlank()) {
                val intro = fragment.invokeSafely { IntroVoiceFetcher(talentApi, fragment)() }
                // The selected skill is read again after the intro request, since the request may
                // have gone stale while it suspended.
                if (isSameUser(requestId, fragment, talentId) && fragment.selectedSkill?.voiceUrl.isNullOrBlank()) {
                    // 无技能样本时用个人声线兜底。
                    fragment.showVoice(intro?.durationSec ?: 0, intro?.voiceUrl)
                }
            }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so that it is not reported as a load failure.
            throw exception
        } catch (exception: Exception) {
            // Errors from a stale request are dropped so they cannot mark the current page as
            // failed.
            if (isSameUser(requestId, fragment, talentId)) {
                fragment.loadFailed = true
                fragment.view.showNotice("资料加载失败，点击重试")
            }
        }
    }
}

/** True while [requestId] is the presenter's latest load and [userId] is still signed in. */
private fun isSameUser(requestId: Int, presenter: PublicProfilePresenter, userId: String?): Boolean =
    presenter.isCurrentRequest(requestId, userId)

/** [fetchTalentSkillPrices] for the presenter's talent, as the loader above runs it. */
internal class FetchTalentSkillPrices(private val api: com.brinobex.voice.core.network.TalentApi, private val presenter: PublicProfilePresenter) {
    suspend operator fun invoke() = fetchTalentSkillPrices(api, presenter.talentId)
}
