/*
 * Coroutine body that tears down the local side of a live room. It shows the ui_room_closed string
 * as a toast when a context is present, leaves the live through the shared list store, and passes
 * the room ID to RoomManager.leaveRoom. It then broadcasts a finish-activity event that carries
 * that ID. It never suspends, so it runs straight through and returns Unit, and
 * RoomManager.resumeScheduled is reset to false however the body ends, including when it throws.
 */
package app.room;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUICore;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.MapsKt;
import kotlin.ResultKt;

public final class LeaveLiveRoomSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public Object scope;
    public final String roomId;

    public LeaveLiveRoomSuspend(Continuation continuation, Context context, String str) {
        super(2, continuation);
        this.context = context;
        this.roomId = str;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each launch gets a fresh instance that holds the same context and room ID plus the scope
        // it runs in.
        LeaveLiveRoomSuspend sl = new LeaveLiveRoomSuspend(completion, this.context, this.roomId);
        sl.scope = value;
        return sl;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LeaveLiveRoomSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        try {
            Context context = this.context;
            if (context != null) {
                AppToast appToast = AppToast.INSTANCE;
                String string = context.getString(R.string.ui_room_closed);
                appToast.show(string);
            }
            try {
                // Any throwable from leaveLive is caught and discarded, so the room is still left
                // and the event still sent when this call fails.
                LiveListStore.Companion.shared().leaveLive(null);
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            RoomManager.leaveRoom(this.roomId);

            String str = "EVENT_KEY_LIVE_KIT";
            String str2 = "EVENT_SUB_KEY_FINISH_ACTIVITY";
            Pair p1 = new Pair("roomId", this.roomId);
            Map<String, Object> param = MapsKt.mapOf(new Pair[]{p1});
            TUICore.notifyEvent(str, str2, param);
            return Unit.INSTANCE;
        } finally {
            RoomManager.resumeScheduled = false;
        }
    }
}
