/*
 * Adapts the engine's invite-users callback to a public CallUserToRoomCompletionHandler. Errors
 * pass through as the numeric error value and the message. On success the per-user engine
 * invitation codes are translated one by one into RoomCallResult values. The handler receives the
 * map only after every entry has been translated. A null handler makes both paths do nothing after
 * their argument checks.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;

import io.trtc.tuikit.atomicxcore.api.room.CallUserToRoomCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.room.RoomCallResult;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.NoWhenBranchMatchedException;

public final class InviteUsersCallbackAdapter implements TUIConferenceInvitationManager.InviteUsersCallback {
    /**
     * May be null; both callbacks read it into a local and skip the call when it is null.
     */
    public final CallUserToRoomCompletionHandler handler;

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        CallUserToRoomCompletionHandler handler = this.handler;
        if (handler != null) {
            // error.getValue() turns the engine error enum into the integer code the public
            // handler expects.
            handler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public final void onSuccess(Map<String, TUIConferenceInvitationManager.InvitationCode> resultMap) {
        Intrinsics.checkNotNullParameter(resultMap, "resultMap");
        // mapCapacity sizes the map for resultMap.size() entries so it does not rehash while
        // filling. LinkedHashMap keeps the engine map's iteration order.
        LinkedHashMap result = new LinkedHashMap(MapsKt.mapCapacity(resultMap.size()));
        // Translate each engine invitation code into the public call result
        for (Map.Entry<String, TUIConferenceInvitationManager.InvitationCode> entry : resultMap.entrySet()) {
            String userId = entry.getKey();
            TUIConferenceInvitationManager.InvitationCode code = entry.getValue();
            // A null code for any user throws here and aborts the whole result, so the handler's
            // onSuccess is never called.
            Intrinsics.checkNotNullParameter(code, "code");
            RoomCallResult callResult;
            // For example {"u1": SUCCESS, "u2": ALREADY_IN_CONFERENCE, "u3":
            // ALREADY_IN_INVITATION_LIST} becomes {"u1": SUCCESS, "u2": ALREADY_IN_ROOM, "u3":
            // ALREADY_IN_CALLING}.
            switch (code) {
                case ALREADY_IN_CONFERENCE:
                    callResult = RoomCallResult.ALREADY_IN_ROOM;
                    break;
                case SUCCESS:
                    callResult = RoomCallResult.SUCCESS;
                    break;
                case ALREADY_IN_INVITATION_LIST:
                    callResult = RoomCallResult.ALREADY_IN_CALLING;
                    break;
                default:
                    // Any other code ends the loop with an exception, so the handler gets neither
                    // onSuccess nor onFailure.
                    throw new NoWhenBranchMatchedException();
            }
            result.put(userId, callResult);
        }
        CallUserToRoomCompletionHandler handler = this.handler;
        if (handler != null) {
            // toMutableMap gives the handler a new mutable map rather than the map filled above.
            handler.onSuccess(MapsKt.toMutableMap(result));
        }
    }

    public InviteUsersCallbackAdapter(CallUserToRoomCompletionHandler handler) {
        
        this.handler = handler;
    }
}
