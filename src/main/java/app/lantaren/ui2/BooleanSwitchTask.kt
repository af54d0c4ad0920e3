package app.lantaren.ui2

import app.lantaren.pk.HeartbeatManager

internal class BooleanSwitchTask {
    /**
     * Passes the value to HeartbeatManager.setModeOpen and returns its result.
     */
    suspend fun run(switchValue: Boolean) = HeartbeatManager.setModeOpen(switchValue)
}
