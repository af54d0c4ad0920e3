package app.talent.center

import androidx.lifecycle.lifecycleScope
import app.talent.GrowthLoader
import app.talent.TalentCenterView
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * Loads the talent center (profile, application, skills and growth) into [view] in the page's view
 * lifecycle; a load already running ([loading]) is not started again. GrowthLoader clears the flag.
 */
fun loadTalentCenter(loading: Ref.BooleanRef, fragment: DesignPageFragment, app: VoiceApplication, view: TalentCenterView) {
    if (loading.element) return
    loading.element = true
    fragment.viewLifecycleOwner.lifecycleScope.launch { GrowthLoader(app, view, loading).load() }
}
