/*
 * Holds the resume state for the fragment's fetchRooms suspend call.
 */
package ui.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final HomeRoomListFragment fragment;

    public SuspendStateContinuation(HomeRoomListFragment homeRoomListFragment, ContinuationImpl continuation) {
        super(continuation);
        this.fragment = homeRoomListFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the sign bit of state, so state is negative on every
        // resume, then re-enters fetchRooms with null and this continuation.
        this.state |= Integer.MIN_VALUE;
        return HomeRoomListFragment.fetchRooms(this.fragment, null, this);
    }
}
