/*
 * Routes each openVipActivity emission into StartupStateCollector with mode 1.
 */
package lantaren.startup

import app.grid.CallState2

internal suspend fun StartupLoader.collectOpenVipActivity(state: CallState2) {
    state.openVipActivity.collect(StartupStateCollector(this, 1))
}
