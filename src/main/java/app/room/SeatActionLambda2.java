/*
 * No-argument seat task whose caseIndex picks the action. Case 0 moves userId to seatIndex in the
 * current live through SelsaRaStore. Case 1 opens an input sheet describing a companion-hall seat.
 * Any other case requests a heartbeat action while the seat state is in its SELECT phase. The
 * two-argument constructor always picks that last case, and the three-argument one lets the caller
 * choose.
 */
package app.room;

import android.content.Context;
import app.auction.queue.CompanionSheets;
import app.callbacks.DispatchingCompletionHandler;
import app.callbacks2.SeatState;
import app.util.AnalyticsHolder;
import app.util5.DispatchLambda;
import app.lantaren.pk.CompanionApiCall;
import app.lantaren.pk.CompanionHallManager;
import app.lantaren.pk.HeartbeatManager;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.MoveSeatPolicy;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeatActionLambda2 extends Lambda implements Function0 {
    public final int caseIndex;

    /**
     * In the default case this holds a heartbeat generation, not a seat number, and is compared
     * with HeartbeatManager.generation.
     */
    public final int seatIndex;
    /**
     * Holds a user id in case 0, a live id in case 1 and a room id in the default case.
     */
    public final String userId;

    public SeatActionLambda2(int seatIndex, String userId) {
        super(0);
        this.caseIndex = 2;
        this.seatIndex = seatIndex;
        this.userId = userId;
    }

    public SeatActionLambda2(String liveId, int seatIndex, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.userId = liveId;
        this.seatIndex = seatIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                SelsaRaController controller = SelsaRaController.instance;
                String userId = this.userId;
                SelsaRaStore store = SelsaRaStore.Companion.create(SelsaRaController.getLiveId());
                MoveSeatPolicy policy = MoveSeatPolicy.ABORT_WHEN_OCCUPIED;
                DispatchingCompletionHandler handler = AnalyticsHolder.wrap(SeatCallbacks.SEAT_STATE_CHECK);
                // The move uses the ABORT_WHEN_OCCUPIED policy, and its outcome goes to
                // SEAT_STATE_CHECK wrapped by AnalyticsHolder.
                store.moveUserToSeat(userId, seatIndex, policy, handler);
                return Unit.INSTANCE;
            }
            case 1: {
                CompanionHallManager hallManager = CompanionHallManager.INSTANCE;
                Integer seatNo = seatIndex;
                Context context = CompanionHallManager.getActivityContext();
                // Without an activity context no sheet can be shown, so the task does nothing.
                if (context != null) {
                    String liveId = this.userId;
                    DispatchLambda callback = new DispatchLambda(liveId, 29);
                    CompanionSheets.showInputSheet(context, CompanionHallManager.describeSeat(seatNo, liveId), "默认 1 单", callback);
                }
                return Unit.INSTANCE;
            }
            default: {
                // only acts on the current heartbeat generation
                if (seatIndex == HeartbeatManager.generation) {
                    String roomId = userId;
                    List leftSeats = SeatState.leftSeats;
                    // Besides a matching generation, the captured id must be the seat state's
                    // room, the camera must be ready, and the phase must be exactly "SELECT".
                    if (Intrinsics.areEqual(roomId, SeatState.roomId) && SeatState.cameraReady && Intrinsics.areEqual(SeatState.phase, "SELECT")) {
                        CompanionApiCall event = new CompanionApiCall(3, 13, null);
                        HeartbeatManager.requestAction(event);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
