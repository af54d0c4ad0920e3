package app.room;

import com.brinobex.voice.core.common.AppToast;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class backs five two-argument callbacks. caseIndex picks the behaviour, and every shared
 * instance below is built with arity 2.
 */
public final class SeatActionLambda extends Na.o_2 implements Ma.c_2 {
    public static final SeatActionLambda RESOLVE_NICKNAME = new SeatActionLambda(2, 0);
    public static final SeatActionLambda LAUNCH_TAKE_SEAT = new SeatActionLambda(2, 1);
    public static final SeatActionLambda SHOW_TOAST = new SeatActionLambda(2, 2);
    public static final SeatActionLambda SHOW_MESSAGE = new SeatActionLambda(2, 3);
    public static final SeatActionLambda SHOW_NOTICE = new SeatActionLambda(2, 4);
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
                // A non-null normalized nickname wins. Otherwise the owner's stored nickname is
                // used for the owner id, then the own nickname for the self id, and null when
                // neither applies.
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
                Ma.a_2 taker = (Ma.a_2) p2;
                Intrinsics.checkNotNullParameter(seatId, "id");
                Intrinsics.checkNotNullParameter(taker, "take");
                // The seat id and taker go to a CoverVoiceObserver passed with RoomManager.scope.
                // This case returns right after that call.
                ec.A_2.w(RoomManager.scope, null, 0, new CoverVoiceObserver(seatId, taker, null), 3);
                return za.o_2.a;
            }
            case 2: {
                ((Number) p1).intValue();
                String msg = (String) p2;
                Intrinsics.checkNotNullParameter(msg, "message");
                AppToast.INSTANCE.show(msg);
                return za.o_2.a;
            }
            case 3: {
                ((Number) p1).intValue();
                String msg = (String) p2;
                Intrinsics.checkNotNullParameter(msg, "message");
                AppToast.INSTANCE.show(msg);
                return za.o_2.a;
            }
            default: {
                ((Number) p1).intValue();
                String msg = (String) p2;
                Intrinsics.checkNotNullParameter(msg, "message");
                AppToast.INSTANCE.show(msg);
                return za.o_2.a;
            }
        }
    }
}
