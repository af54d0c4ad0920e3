/*
 * Converts the engine's invitation-list callback into a ListResultCompletionHandler call. On
 * success each engine invitation is mapped through RoomMappersKt.toRoomCall, and the mapped list
 * is passed on together with the paging cursor. On error the engine error's integer value and its
 * message are forwarded. The handler may be null; in that case the success path still builds the
 * mapped list and then drops it.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;

import io.trtc.tuikit.atomicxcore.api.ListResultCompletionHandler;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class InvitationListCallbackAdapter
        implements TUIConferenceInvitationManager.GetInvitationListCallback {
    public final ListResultCompletionHandler handler;

    public InvitationListCallbackAdapter(ListResultCompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(TUIConferenceInvitationManager.InvitationListResult result) {
        // These Kotlin intrinsics throw NullPointerException if the engine hands over a null
        // result or invitation list, before any mapping starts.
        Intrinsics.checkNotNullParameter(result, "result");
        Iterable invitationList = result.invitationList;
        Intrinsics.checkNotNullExpressionValue(invitationList, "invitationList");
        ArrayList arrayList = new ArrayList();
        Iterator<TUIConferenceInvitationManager.Invitation> it =
                ((Iterable<TUIConferenceInvitationManager.Invitation>) invitationList).iterator();
        while (it.hasNext()) {
            TUIConferenceInvitationManager.Invitation invitation = it.next();
            // A null element aborts the whole loop with an exception, so the handler never
            // receives a partial list.
            Intrinsics.checkNotNull(invitation);
            arrayList.add(RoomMappersKt.toRoomCall(invitation));
        }
        ListResultCompletionHandler listResultCompletionHandler = this.handler;
        if (listResultCompletionHandler != null) {
            String cursor = result.cursor;
            // The cursor must be non-null even on the last page, and the handler receives it
            // unchanged next to the mapped list.
            Intrinsics.checkNotNullExpressionValue(cursor, "cursor");
            listResultCompletionHandler.onSuccess(arrayList, cursor);
        }
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        ListResultCompletionHandler listResultCompletionHandler = this.handler;
        if (listResultCompletionHandler != null) {
            // getValue turns the engine's error enum into the integer code that the handler's
            // onFailure expects.
            listResultCompletionHandler.onFailure(error.getValue(), message);
        }
    }
}
