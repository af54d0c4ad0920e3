/*
 * Loads the talent dictionary from the talent API and sets up the skill tab bar from it. It then
 * selects the first skill and refreshes the filter chips. After that it starts loading the
 * companion list for that skill. The order matters: tabs must exist before the first child can be
 * selected, and the selected skill must be set before companions are loaded. Coroutine
 * cancellation is rethrown, and any other exception is logged and shown as a toast.
 */
package app.talent

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ui.home.DesignPageFragment
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

internal suspend fun LoadSkillDictionary(app: VoiceApplication,
                                        selectedName: Ref.ObjectRef<String?>, skillBar: LinearLayout, width: Float,
                                        loadedKey: Ref.ObjectRef<Job?>, host: DesignPageFragment,
                                        selectedLevel: Ref.ObjectRef<String?>, selectedType: Ref.ObjectRef<String?>,
                                        keyword: Ref.ObjectRef<String?>, content: LinearLayout,
                                        priceBar: View, typeBar: View, priceFilterLabel: TextView
) {
    try {
        val response = app.container.talentApi.dictionary()
        val dictionary = response.data
        // Both null data and a dictionary with no skills stop here with a toast, so no tabs are
        // rendered and no companion load starts.
        if (dictionary == null || dictionary.skills.isEmpty()) {
            AppToast.show("技能字典为空")
            return
        }
        TalentViews.renderSkillTabs(skillBar, width, selectedName, loadedKey, host, app, selectedLevel, selectedType, keyword, content, dictionary)
        // The first skill becomes the current filter; the check above guarantees that skills has
        // at least one entry.
        selectedName.element = dictionary.skills.first().skillId
        // The TextView cast relies on renderSkillTabs having added a TextView as the bar's first
        // child.
        TalentViews.selectTab(skillBar, skillBar.getChildAt(0) as TextView)
        TalentViews.refreshFilterChips(priceBar, selectedLevel, typeBar, selectedType, priceFilterLabel)
        TalentViews.loadCompanions(
            loadedKey, host,
            app,
            selectedName, selectedLevel, selectedType, keyword, content, width, true
        )
    } catch (error: CancellationException) {
        // The cancellation is rethrown so the generic Exception catch below does not swallow it;
        // kotlinx coroutine cancellation is this same java.util.concurrent type.
        throw error
    } catch (error: Exception) {
        VoiceLog.e("151 技能字典加载失败", "VoiceTalent", error)
        AppToast.show("加载失败，请确认服务已启动")
    }
}
