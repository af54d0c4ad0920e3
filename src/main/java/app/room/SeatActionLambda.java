/*
 * A two-argument callback class with five shared constants chosen by caseIndex. RESOLVE_NICKNAME
 * returns a display name for a user id, and LAUNCH_TAKE_SEAT starts a CoverVoiceObserver on
 * RoomManager.scope. The three toast constants each show their message argument with AppToast.
 */
package app.room;

import com.brinobex.voice.core.common.AppToast;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SeatActionLambda extends Lambda implements Function2 {
    public static final SeatActionLambda RESOLVE_NICKNAME = new SeatActionLambda(2, 0);
    public static final SeatActionLambda LAUNCH_TAKE_SEAT = new SeatActionLambda(2, 1);
    public static final SeatActionLambda SHOW_TOAST = new SeatActionLambda(2, 2);
    public static final SeatActionLambda SHOW_MESSAGE = new SeatActionLambda(2, 3);
    public static final SeatActionLambda SHOW_NOTICE = new SeatActionLambda(2, 4);
    /**
     * Values 0 to 3 have their own case; 4 and any other value fall to the default branch, which
     * also shows a toast.
     */
    public final int caseIndex;

    public SeatActionLambda(int arity, int caseIndex) {
        super(arity);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (caseIndex) {
            case 0: {
                String userId = (String) p1;
                String nickname = (String) p2;
                // Order of preference: the normalized nickname, then ownerNickname if the id is
                // the owner's, then selfNickname if it is the user's own. For example, a null
                // normalized name for the self id gives selfNickname, and an unknown id gives
                // null.
                String nick = RoomManager.normalizeNickname(nickname);
                if (nick != null) {
                    return nick;
                }
                if (Intrinsics.areEqual(userId, RoomManager.ownerUserId)) {
                    return RoomManager.ownerNickname;
                }
                if (Intrinsics.areEqual(userId, RoomManager.selfUserId)) {
                    return RoomManager.selfNickname;
                }
                return null;
            }
            case 1: {
                String seatId = (String) p1;
                Function0 taker = (Function0) p2;
                Intrinsics.checkNotNullParameter(seatId, "id");
                Intrinsics.checkNotNullParameter(taker, "take");
                // Returns as soon as the coroutine is launched, without waiting for it; the id and
                // take action are handed to CoverVoiceObserver.
                BuildersKt.launch(RoomManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoverVoiceObserver(seatId, taker, null));
                return Unit.INSTANCE;
            }
            case 2: {
                ((Number) p1).intValue();
                String msg = (String) p2;
                Intrinsics.checkNotNullParameter(msg, "message");
                AppToast.INSTANCE.show(msg);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Number) p1).intValue();
                String msg = (String) p2;
                Intrinsics.checkNotNullParameter(msg, "message");
                AppToast.INSTANCE.show(msg);
                return Unit.INSTANCE;
            }
            default: {
                ((Number) p1).intValue();
                String msg = (String) p2;
                Intrinsics.checkNotNullParameter(msg, "message");
                AppToast.INSTANCE.show(msg);
                return Unit.INSTANCE;
            }
        }
    }
}
