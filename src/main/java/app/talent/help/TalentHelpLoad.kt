package app.talent.help

import androidx.lifecycle.lifecycleScope
import app.talent.HelpPageLoader
import app.talent.TalentHelpView
import com.brinobex.voice.core.network.SettingApi
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment

/**
 * Loads the talent help page into [view] in the page's view lifecycle; a load already running
 * ([loading]) is not started again. HelpPageLoader clears the flag.
 */
fun loadTalentHelp(loading: Ref.BooleanRef, fragment: DesignPageFragment, settingApi: SettingApi, view: TalentHelpView) {
    if (loading.element) return
    loading.element = true
    fragment.viewLifecycleOwner.lifecycleScope.launch { HelpPageLoader(settingApi, view, loading).load() }
}
