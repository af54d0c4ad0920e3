/*
 * Listens for new IM messages and passes custom-element messages from other users in the current
 * seat-emoji room to a SeatMessageHandler coroutine. That coroutine runs on SeatEmojiManager's
 * seat scope. A message is dropped when there is no room, its group id differs, it was sent by the
 * local user, its sender id is null or blank, or no scope exists.
 */
package app.dradario;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMMessage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;

public final class GroupMessageListener extends V2TIMAdvancedMsgListener {

    @Override
    public final void onRecvNewMessage(V2TIMMessage message) {
        // 2 is the custom element type
        if (message != null && message.getElemType() == 2) {
            String roomId = SeatEmojiManager.roomId;
            if (roomId == null) {
                return;
            }

            if (!Intrinsics.areEqual(message.getGroupID(), roomId)) {
                return;
            }

            // The local user's id is read on every message, so a change of login is picked up.
            String selfId = TUIRoomEngine.getSelfInfo().userId;
            if (Intrinsics.areEqual(message.getSender(), selfId)) {
                return;
            }

            String userId = message.getSender();
            if (userId != null) {
                if (StringsKt.isBlank(userId)) {
                    userId = null;
                }

                if (userId != null) {
                    CoroutineScope scope = SeatEmojiManager.seatJob;
                    if (scope != null) {
                        // The callback returns right after the launch; parsing and handling happen
                        // inside SeatMessageHandler.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeatMessageHandler(message, userId));
                    }
                }
            }
        }
    }
}
