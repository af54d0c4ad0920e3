package callbacks;

import app.room.LiveRoomException;
import app.text.StringFormatter;
import app.util5.StringUtils2;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 7: both halves of the live list store's leave-the-current-live completion
 * (callbacks2.SwitchLambda kind 7 sets it as the handler's action and error handler), resuming the
 * suspended caller. Success resumes it normally; so do codes 100005 and 100004, and -2101 while the
 * store has no current live (the room was already left), as CallbackAction kind 7 decides for its
 * deferred. Any other code resumes it with a LiveRoomException that carries the code.
 */
public final class StoreCallback extends Lambda implements Function0, Function2 {
    public final int kind;
    public final LiveListStore store;
    public final Continuation continuation;

    public StoreCallback(int kind, LiveListStore store, Continuation continuation) {
        super(2);
        this.kind = kind;
        this.store = store;
        this.continuation = continuation;
    }

    @Override
    public Object invoke() {
        continuation.resumeWith(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object code, Object message) {
        int value = ((Number) code).intValue();
        if (value == 100005 || value == 100004
                || (value == -2101 && StringUtils2.isBlank(((LiveInfo) StringFormatter.currentLive(store)).getLiveID()))) {
            continuation.resumeWith(Unit.INSTANCE);
        } else {
            continuation.resumeWith(ResultKt.createFailure(new LiveRoomException(StringFormatter.wrap(value, "退出原房间失败，请重试（", "）"))));
        }
        return Unit.INSTANCE;
    }
}
