package profile

import event.EventReceiver

/**
 * What the baseline-profile writer (TreasureRoomOverlay's profile constructor) reports to: its
 * results through onEvent, and that the written profile was compressed.
 */
interface ProfileDiagnostics : EventReceiver {
    fun reportCompressed()
}
