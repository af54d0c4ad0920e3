// Stand-in for the room engine's call-into-conference implementation class: the in-memory
// TUIConferenceInvitationManager plus the short static steps the app's dispatch objects run on it.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.List;

public class TUIConferenceInvitationManagerImpl extends TUIConferenceInvitationManager {
    public TUIConferenceInvitationManagerImpl(TUIRoomEngine engine) {
        super(engine);
    }

    public static void g(TUIConferenceInvitationManagerImpl manager, String roomId, TUIRoomDefine.ActionCallback callback) {
        manager.accept(roomId, callback);
    }

    public static void b(TUIConferenceInvitationManagerImpl manager, String roomId, RejectedReason reason,
            TUIRoomDefine.ActionCallback callback) {
        manager.reject(roomId, reason, callback);
    }

    public static void h(TUIConferenceInvitationManagerImpl manager, String roomId, List<String> userIdList,
            TUIRoomDefine.ActionCallback callback) {
        manager.cancelInvitation(roomId, userIdList, callback);
    }
}
