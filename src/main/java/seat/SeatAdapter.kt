package seat

import android.view.View
import roomevent.AudienceStore

/**
 * The audience seat grid's adapter as ClickListener kinds 2 and 3 read it: the room's audience
 * [store] and the [binding] whose container hosts the audience overlay.
 */
class SeatAdapter(val store: AudienceStore, val binding: Binding) {
    class Binding(val container: View)
}
