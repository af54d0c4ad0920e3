package app.profile

import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment

/** The relatives page's load, as a block to launch: [loadRelatives] fills the grid. */
class LoadRelativesTask(
    private val app: VoiceApplication,
    private val fragment: DesignPageFragment,
    private val adapter: RelativeAdapter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadRelatives(app, fragment, adapter)
}
