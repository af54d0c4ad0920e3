package retry

import androidx.lifecycle.lifecycleScope
import app.talent.ScrollablePageFrame
import app.talent.SkillLoader
import app.talent.SkillManageView
import app.talent.TalentCenterView
import app.talent.center.loadTalentCenter
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * The retry tap of the talent pages: loads the page's data into its view again, kind 9 the skills
 * page (SkillManageView), any other kind the talent center (TalentCenterView). A load already
 * running ([loading], shared with the page's resume observer) is not started twice.
 */
class RetryLoadAction(
    val kind: Int,
    val loading: Ref.BooleanRef,
    val fragment: DesignPageFragment,
    val application: VoiceApplication,
    val view: ScrollablePageFrame,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> {
                if (loading.element) return
                loading.element = true
                val skills = view as SkillManageView
                fragment.viewLifecycleOwner.lifecycleScope.launch { SkillLoader(application, skills, loading).load() }
            }
            else -> loadTalentCenter(loading, fragment, application, view as TalentCenterView)
        }
    }
}
