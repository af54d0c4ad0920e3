/*
 * Collects values from a flow and refreshes an AlbumFragment. Indexes 0 and 1 expect a List and
 * refresh both the list and the state. Any other index expects a Boolean and refreshes only the
 * state. The emitted value is only cast, never read, so a value of the wrong type throws
 * ClassCastException. emit returns Unit without suspending.
 */
package app.lanritor;

import logging.Logger2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SeatStateCollector implements FlowCollector {
    public final int caseIndex;
    public final AlbumFragment owner;

    public SeatStateCollector(AlbumFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        AlbumFragment owner = this.owner;
        switch (this.caseIndex) {
            case 0:
                List list = (List) obj;
                Logger2 logger2 = AlbumFragment.logger;
                // The list is refreshed before the state, so refreshState runs against the new
                // list.
                owner.refreshList();
                owner.refreshState();
                return unit;
            case 1:
                List list2 = (List) obj;
                Logger2 logger22 = AlbumFragment.logger;
                owner.refreshList();
                owner.refreshState();
                return unit;
            // Covers every index other than 0 and 1.
            default:
                ((Boolean) obj).booleanValue();
                Logger2 logger23 = AlbumFragment.logger;
                owner.refreshState();
                return unit;
        }
    }
}
