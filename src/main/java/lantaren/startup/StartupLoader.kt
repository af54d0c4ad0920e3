/*
 * Routes each startupEffects emission into StartupStateCollector with mode 0.
 */
package lantaren.startup

import app.grid.CallState2

internal suspend fun StartupLoader.collectStartupEffects(state: CallState2) {
    state.startupEffects.collect(StartupStateCollector(this, 0))
}
