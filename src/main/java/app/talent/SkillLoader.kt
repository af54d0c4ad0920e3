/*
 * Loads the skill dictionary and then the talent's own application, in sequence, and binds both to
 * a SkillManageView in a single call. If either request fails, nothing is bound, and the view
 * shows one retry message.
 */
package app.talent

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SkillDictionaryView
import com.brinobex.voice.core.network.TalentApplyView
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

internal class SkillLoader(
    private val application: VoiceApplication,
    private val view: SkillManageView,
    private val loading: Ref.BooleanRef
) {
    suspend fun load() {
        try {
            val api = application.container.talentApi
            // A non-zero code becomes null in takeIf, and then error() throws
            // IllegalStateException. The catch-all below replaces its message, so that text is
            // never shown.
            val dictionary = api.dictionary()
                .takeIf { it.code == 0 }
                ?.data as SkillDictionaryView?
                ?: error("技能加载失败")
            // Only reached after the dictionary succeeds, so a dictionary failure skips this
            // request entirely.
            val apply = application.container.talentApi.myApply()
                .takeIf { it.code == 0 }
                ?.data as TalentApplyView?
                ?: error("审核状态加载失败")
            view.bindData(dictionary, apply)
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            view.errorMessage = "技能加载失败，点击重试"
            view.rebuild()
        } finally {
            loading.element = false
        }
    }
}
