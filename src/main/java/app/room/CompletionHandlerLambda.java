/*
 * One Function1 class that stands for ten callbacks, each chosen by the caseIndex fixed in a
 * shared constant. Seven take a LambdaHolder. Five of those only null-check it, while
 * COMPLETION_WITH_MESSAGE and COMPLETION_WITH_NOTICE fill its action and handler. The other three
 * work on RoomManager's static room state: one opens a Demand's room from the top activity, one
 * retries taking a seat after a join, and one returns a Boolean about hosting a room.
 */
package app.room;

import android.app.Activity;

import app.tornerix.Demand;
import app.tornerix.LambdaHolder;
import app.tornerix.RoomCoverResolver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CompletionHandlerLambda extends Lambda implements Function1 {
    public static final CompletionHandlerLambda IGNORE_COMPLETION = new CompletionHandlerLambda(1, 0);
    public static final CompletionHandlerLambda OPEN_DEMAND_ROOM = new CompletionHandlerLambda(1, 1);
    public static final CompletionHandlerLambda RETRY_TAKE_SEAT = new CompletionHandlerLambda(1, 2);
    public static final CompletionHandlerLambda IS_HOST_OF_ROOM = new CompletionHandlerLambda(1, 3);
    public static final CompletionHandlerLambda LOCK_SEAT_COMPLETION = new CompletionHandlerLambda(1, 4);
    public static final CompletionHandlerLambda COMPLETION_WITH_MESSAGE = new CompletionHandlerLambda(1, 5);
    public static final CompletionHandlerLambda SILENT_COMPLETION = new CompletionHandlerLambda(1, 6);
    public static final CompletionHandlerLambda PLAIN_COMPLETION = new CompletionHandlerLambda(1, 7);
    public static final CompletionHandlerLambda COMPLETION_WITH_NOTICE = new CompletionHandlerLambda(1, 8);
    public static final CompletionHandlerLambda DEFAULT_COMPLETION = new CompletionHandlerLambda(1, 9);
    /**
     * Selects the branch in invoke. Values 0 to 8 each have their own case, and any other value,
     * including 9, takes the default branch.
     */
    public final int caseIndex;

    public CompletionHandlerLambda(int arity, int caseIndex) {
        super(arity);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.caseIndex) {
            case 0:
                LambdaHolder completionHandler = (LambdaHolder) p1;
                Intrinsics.checkNotNullParameter(completionHandler, "$this$completionHandler");
                return Unit.INSTANCE;
            case 1:
                Demand demand = (Demand) p1;
                Intrinsics.checkNotNullParameter(demand, "demand");
                // Without a top activity the demand is dropped, since there is no activity to open
                // the room from.
                Activity activeActivity = FloatingWindowManager.topActivity;
                if (activeActivity != null) {
                    RoomManager.openGiftRoom(activeActivity, demand.roomId, null);
                }
                return Unit.INSTANCE;
            case 2:
                String roomId = (String) p1;
                Intrinsics.checkNotNullParameter(roomId, "id");
                // Acts only when the id is both the room last joined and the current room. For
                // example, with lastJoinRoomId "a" and currentRoomId "b", nothing happens and
                // lastJoinRoomId stays set.
                if (Intrinsics.areEqual(RoomManager.lastJoinRoomId, roomId) && Intrinsics.areEqual(RoomManager.currentRoomId, roomId)) {
                    // Cleared first, so a second call for the same id compares against null and
                    // does nothing.
                    RoomManager.lastJoinRoomId = null;
                    // If fallbackResolver is null, no seat is taken, yet lastJoinRoomId has
                    // already been cleared.
                    SeatActionLambda seatActionLambda = RoomCoverResolver.fallbackResolver;
                    if (seatActionLambda != null) {
                        seatActionLambda.invoke(roomId, RoomStateLambda.takeSeatAction);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                String it = (String) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                // True only when the id is the current room and RoomManager.isHostFlag is set. Any
                // other room gives false whatever the flag is.
                return Boolean.valueOf(Intrinsics.areEqual(RoomManager.currentRoomId, it) && RoomManager.isHostFlag);
            case 4:
                LambdaHolder completionHandler2 = (LambdaHolder) p1;
                Intrinsics.checkNotNullParameter(completionHandler2, "$this$completionHandler");
                return Unit.INSTANCE;
            case 5:
                LambdaHolder completionHandler3 = (LambdaHolder) p1;
                Intrinsics.checkNotNullParameter(completionHandler3, "$this$completionHandler");
                // Overwrites both holder fields: the action becomes
                // RoomStateLambda.seatOccupiedToast and the handler SHOW_MESSAGE, which shows its
                // message argument as a toast.
                completionHandler3.action = RoomStateLambda.seatOccupiedToast;
                completionHandler3.handler = SeatActionLambda.SHOW_MESSAGE;
                return Unit.INSTANCE;
            case 6:
                LambdaHolder completionHandler4 = (LambdaHolder) p1;
                Intrinsics.checkNotNullParameter(completionHandler4, "$this$completionHandler");
                return Unit.INSTANCE;
            case 7:
                LambdaHolder completionHandler5 = (LambdaHolder) p1;
                Intrinsics.checkNotNullParameter(completionHandler5, "$this$completionHandler");
                return Unit.INSTANCE;
            case 8:
                LambdaHolder completionHandler6 = (LambdaHolder) p1;
                Intrinsics.checkNotNullParameter(completionHandler6, "$this$completionHandler");
                // Same pattern as the message case, but pairs RoomStateLambda.seatFreedToast with
                // SHOW_NOTICE, which also shows its message as a toast.
                completionHandler6.action = RoomStateLambda.seatFreedToast;
                completionHandler6.handler = SeatActionLambda.SHOW_NOTICE;
                return Unit.INSTANCE;
            default:
                LambdaHolder completionHandler7 = (LambdaHolder) p1;
                Intrinsics.checkNotNullParameter(completionHandler7, "$this$completionHandler");
                return Unit.INSTANCE;
        }
    }
}
