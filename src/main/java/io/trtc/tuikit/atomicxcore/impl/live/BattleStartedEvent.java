/*
 * Forwards a battle start to a BattleListener: invoke reads the store's current BattleInfo and
 * passes it along with the inviter and invitee list captured when BattleObserver built this event.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.BattleInfo;
import io.trtc.tuikit.atomicxcore.api.live.BattleListener;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.util.ArrayList;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class BattleStartedEvent extends Lambda implements Function1 {
    public final BattleStoreImpl battleStore;
    public final SeatUserInfo inviterSeatUser;
    public final ArrayList invitees;

    public BattleStartedEvent(BattleStoreImpl battleStore, SeatUserInfo inviterSeatUser, ArrayList invitees) {
        super(1);
        this.battleStore = battleStore;
        this.inviterSeatUser = inviterSeatUser;
        this.invitees = invitees;
    }

    @Override
    public final Object invoke(Object arg) {
        BattleListener listener = (BattleListener) arg;
        // The BattleInfo is read from the flow at call time, not captured. If battleInfoFlow
        // changes before a listener is reached, that listener sees the newer value.
        listener.onBattleStarted((BattleInfo) ((MutableStateFlow) battleStore.battleInfoFlow).getValue(), inviterSeatUser,
                invitees);
        return Unit.INSTANCE;
    }
}
