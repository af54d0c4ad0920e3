/*
 * Checks PendingRoomExit with a single permit. An exit of "other" holds the permit while it awaits
 * otherLeft; two exits of r1 are launched behind it. After otherLeft is completed, the counters
 * show that the r1 exit ran its local and remote steps exactly once.
 */
package app.room

import androidx.recyclerview.widget.PendingRoomExit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

/** A room exit asked for twice while another room's exit holds the only permit leaves the room once. */
class PendingRoomExitTest {

    @Test
    fun twoExitsOfOneRoomWaitingForAPermitLeaveItOnce() {
        val exit = PendingRoomExit(1)
        val otherLeft = CompletableDeferred<Unit>()
        var leftLocal = 0
        var leftRemote = 0

        runBlocking {
            launch { exit.leave("other", {}, { otherLeft.await() }) }
            // Lets the "other" exit start and get the permit before the exits of r1 are launched.
            yield()
            val first = launch { exit.leave("r1", { leftLocal++ }, { leftRemote++ }) }
            val second = launch { exit.leave("r1", { leftLocal++ }, { leftRemote++ }) }
            // Lets both r1 exits start and reach the wait for the permit before otherLeft is
            // completed.
            yield()
            otherLeft.complete(Unit)
            first.join()
            second.join()
        }

        // Two exits run one after the other would give 2 here; 1 shows that the second request
        // joined the first.
        assertEquals(1, leftLocal)
        assertEquals(1, leftRemote)
    }
}
