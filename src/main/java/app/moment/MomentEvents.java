/*
 * Holds the app-wide stream on which moment events are published and collected. Nothing is
 * replayed to new collectors. Up to 16 events are buffered, and when the buffer is full the oldest
 * is dropped, so emitting never suspends.
 */
package app.moment;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class MomentEvents {
   // Shared stream of moment events.
   public static final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
}
