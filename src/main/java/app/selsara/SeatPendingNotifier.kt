/*
 * Collects the current room's state into a TaggedCollector tagged 15. It returns at once if the
 * session manager, page controller or room flow is null.
 */
package app.selsara

import app.dispatch.tasks.TaggedCollector

class SeatPendingNotifier(private val host: SeatScreenHost) {
    suspend fun run() {
        val sessionManager = host.sessionManager ?: return
        val subsystem = sessionManager.pageController ?: return
        val currentRoom = subsystem.roomFlow ?: return
        currentRoom.state.collect(TaggedCollector(15, host))
    }
}
