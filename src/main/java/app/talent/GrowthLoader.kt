/*
 * Loads the talent center's data in order: profile, application record, skill dictionary, then
 * growth, and publishes them together as one state. Each of the first three must return code 0
 * with data, or the load ends with a generic retry error. Growth is fetched separately, so if it
 * fails it is only left null and gets its own retry message. Cancellation is always rethrown, and
 * the shared loading flag is cleared in every outcome.
 */
package app.talent

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.MyProfileDto
import com.brinobex.voice.core.network.SkillDictionaryView
import com.brinobex.voice.core.network.TalentApplyView
import com.brinobex.voice.core.network.TalentGrowthView
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

/** 成长中心独立请求：growth 失败时不拖垮已拿到的基础资料。 */
internal class GrowthLoader(
    private val application: VoiceApplication,
    private val viewModel: TalentCenterView,
    private val loadingFlag: Ref.BooleanRef
) {
    suspend fun load() {
        try {
            val profileEnvelope = application.container.userApi.myProfile()
            val profile: MyProfileDto = (if (profileEnvelope.code == 0) profileEnvelope.data else null)
                ?: throw IllegalStateException("资料加载失败")
            val applyEnvelope = application.container.talentApi.myApply()
            val apply: TalentApplyView = (if (applyEnvelope.code == 0) applyEnvelope.data else null)
                ?: throw IllegalStateException("达人资料加载失败")
            val skillsEnvelope = application.container.talentApi.dictionary()
            val skills: SkillDictionaryView = (if (skillsEnvelope.code == 0) skillsEnvelope.data else null)
                ?: throw IllegalStateException("技能加载失败")
            // 成长中心可重试：独立请求降级失败，不拖垮基础资料。
            val growth: TalentGrowthView? = try {
                val growthEnvelope = application.container.talentApi.growth()
                if (growthEnvelope.code == 0) growthEnvelope.data else null
            } catch (error: CancellationException) {
                throw error
            } catch (ignored: Exception) {
                null
            }
            viewModel.state = TalentCenterState(profile, apply, skills, growth)
            viewModel.error = null
            // Base data is shown first. If growth is null, a second refresh follows with the
            // degraded message.
            viewModel.refresh()
            if (growth == null) {
                viewModel.error = "成长服务暂不可用，点击重试"
                viewModel.refresh()
            }
        } catch (error: CancellationException) {
            throw error
        } catch (ignored: Exception) {
            viewModel.error = "加载失败，点击重试"
            viewModel.refresh()
        } finally {
            // Cleared even on cancellation, so the caller can start another load.
            loadingFlag.element = false
        }
    }
}
