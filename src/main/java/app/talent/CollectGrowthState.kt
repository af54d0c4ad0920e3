/*
 * Collects the loader's shared growth state and redraws the panel only with non-null updates for
 * the currently signed-in user.
 */
package app.talent

import com.brinobex.voice.VoiceApplication

internal suspend fun GrowthFragment.collectGrowthState(view: TalentGrowthPanel) {
    val app = requireActivity().application as VoiceApplication
    val loader = app.lazyBootstrap.value as TalentCenterLoader
    loader.state.collect { update ->
        if (update != null && update.userId == app.container.sessionStore.session?.userId) {
            view.growthData = update.growth
            view.rebuild()
        }
    }
}
