/*
 * Bridges the engine's scheduled-attendees callback to a suspended coroutine. Success resumes with
 * the raw ScheduledAttendeesResult. Error logs through the store's logger, then resumes with a
 * failure wrapping RoomApiException. Each callback method resumes the continuation exactly once.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;

import io.trtc.tuikit.atomicxcore.impl.room.log.RoomLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class ScheduledAttendeesCallbackBridge
        implements TUIConferenceListManager.FetchScheduledAttendeesCallback {

    public final Continuation continuation;
    public final RoomParticipantStoreImpl store;

    public ScheduledAttendeesCallbackBridge(Continuation continuation,
                                            RoomParticipantStoreImpl roomParticipantStoreImpl) {
        this.continuation = continuation;
        this.store = roomParticipantStoreImpl;
    }

    @Override
    public final void onSuccess(TUIConferenceListManager.ScheduledAttendeesResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The engine result object is passed straight through as the coroutine's success value,
        // with no mapping at this point.
        this.continuation.resumeWith(result);
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        // The log message is tagged fetchAttendeeList and includes the engine error and message,
        // so a failure stays visible even when the caller swallows the exception.
        this.store.logger.log(2, "fetchAttendeeList, onError error:" + error + ",message:" + message);
        // The awaiting code sees RoomApiException thrown at its suspension point, carrying the
        // engine's integer error code and message.
        this.continuation.resumeWith(ResultKt.createFailure(new RoomApiException(error.getValue(), message)));
    }
}
