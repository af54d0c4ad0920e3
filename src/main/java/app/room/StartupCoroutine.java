/*
 * Coroutine body that, if a room is current, runs that room's pending action. When an app context
 * is also set, it launches FetchSelfFlags for the room in RoomManager's scope. In every case it
 * then sends an enter request.
 */
package app.room;

import android.content.Context;
import app.liveroom2.LiveMemberStore;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

public final class StartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public StartupCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {

        // Each call builds a fresh instance, so a new launch shares no state with an earlier run.
        return new StartupCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {

        StartupCoroutine coroutine = (StartupCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body is run directly and Unit is returned whatever it yields; invokeSuspend has no
        // suspension point, so it always finishes here.
        coroutine.invokeSuspend(Unit.INSTANCE);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure, before any room work
        // starts.
        ResultKt.throwOnFailure(result);
        RoomManager manager = RoomManager.instance;
        String roomId = RoomManager.currentRoomId;
        if (roomId != null) {
            LiveMemberStore.runPendingRoomAction(roomId);
            Context context = RoomManager.appContext;
            if (context != null) {
                // currentRoomId is read again rather than reusing roomId, so FetchSelfFlags starts
                // only if a room is still current after the pending action has run.
                String currentRoomId = RoomManager.currentRoomId;
                if (currentRoomId != null) {
                    FetchSelfFlags fetchFlags = new FetchSelfFlags(null, context, currentRoomId, false);
                    BuildersKt.launch(RoomManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, fetchFlags);
                }
            }
        }

        // Sent even when no room is current.
        RoomSession.sendEnterRequest();
        return Unit.INSTANCE;
    }
}
