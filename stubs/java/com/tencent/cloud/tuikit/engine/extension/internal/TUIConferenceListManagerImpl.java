// Stand-in for the room engine's scheduled-conference implementation class: the in-memory
// TUIConferenceListManager plus the short static steps the app's dispatch objects run on it.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.List;

public class TUIConferenceListManagerImpl extends TUIConferenceListManager {
    public TUIConferenceListManagerImpl(TUIRoomEngine engine) {
        super(engine);
    }

    public static void l(TUIConferenceListManagerImpl manager, String roomId, TUIRoomDefine.ActionCallback callback) {
        manager.cancelConference(roomId, callback);
    }

    public static void i(TUIConferenceListManagerImpl manager, ConferenceInfo conferenceInfo, TUIRoomDefine.ActionCallback callback) {
        manager.scheduleConference(conferenceInfo, callback);
    }

    public static void f(TUIConferenceListManagerImpl manager, String roomId, FetchConferenceInfoCallback callback) {
        manager.fetchConferenceInfo(roomId, callback);
    }

    /** Adds one attendee by user id. */
    public static void g(TUIConferenceListManagerImpl manager, String roomId, String userId, TUIRoomDefine.ActionCallback callback) {
        List<String> users = new ArrayList<>();
        users.add(userId);
        manager.addAttendeesByAdmin(roomId, users, callback);
    }

    public static void h(TUIConferenceListManagerImpl manager, ConferenceInfo conferenceInfo,
            List<ConferenceModifyFlag> modifyFlagList, TUIRoomDefine.ActionCallback callback) {
        manager.updateConferenceInfo(conferenceInfo, modifyFlagList, callback);
    }
}
