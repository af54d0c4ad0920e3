/*
 * A shared three-argument callback that takes a context, a room id and a leave action. It picks an
 * activity, preferring the context itself and falling back to FloatingWindowManager.topActivity.
 * Only when an activity exists and the room is RoomManager's current room does it wrap the room
 * and action in a RoomActionCallback built with 15 and pass the activity, room and callback to
 * c_2.y.
 */
package app.room;

import android.app.Activity;
import android.content.Context;

import app.moment.RoomActionCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class RoomLeaveLambda extends Lambda implements Function3 {
    public static final RoomLeaveLambda INSTANCE = new RoomLeaveLambda(3);

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Context hostContext = (Context) p1;
        String target = (String) p2;
        Function0 leave = (Function0) p3;
        Intrinsics.checkNotNullParameter(hostContext, "hostContext");
        Intrinsics.checkNotNullParameter(target, "room");
        Intrinsics.checkNotNullParameter(leave, "leave");
        Activity activity = hostContext instanceof Activity ? (Activity) hostContext : null;
        if (activity == null) {
            activity = FloatingWindowManager.topActivity;
        }
        // For any other room, or with no activity, the leave action is never passed on and the
        // call does nothing.
        if (activity != null && Intrinsics.areEqual(RoomManager.currentRoomId, target)) {
            RoomActionCallback roomActionCallback = new RoomActionCallback(15, target, leave);
            com.bumptech.glide.c_2.y(activity, target, roomActionCallback);
        }
        return Unit.INSTANCE;
    }

    public RoomLeaveLambda(int arity) {
        super(arity);
    }
}
