/*
 * Stand-in for the app's server, part 2: where the room engine stand-in runs in this process, the server opens a room's
 * live there with its owner and its admins (hosts and managers) as a user enters it, as the real server opens each voice
 * room's live on the room service, so the live that user joins knows whose it is and who runs it
 * (TUILiveListManager.openServerLive). Reached by reflection, as ImRoomEvents reaches the IM stand-in, so the server
 * still compiles and runs alone: then nothing is opened.
 */
package stubserver.rooms;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class EngineLives {
    private static final Method OPEN = find();

    private EngineLives() {
    }

    private static Method find() {
        try {
            return Class.forName("com.tencent.cloud.tuikit.engine.extension.TUILiveListManager")
                    .getMethod("openServerLive", String.class, String.class, String.class, String.class, int.class, List.class);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Opens room [r]'s live on the room engine stand-in, with its owner's id, nickname and avatar and its seats, unless it
     * is open; its admins are the room's hosts and managers either way.
     */
    static void open(Part part, Map<String, Object> r) {
        if (OPEN == null) return;
        String owner = (String) r.get("ownerUserId");
        Object avatar = part.userField(owner, "avatarUrl");
        List<String> admins = new ArrayList<>();
        for (Map<String, Object> a : part.db.where("roomAdmins", "roomId", r.get("roomId"))) admins.add((String) a.get("userId"));
        try {
            OPEN.invoke(null, r.get("roomId"), owner, part.nickname(owner), avatar == null ? "" : String.valueOf(avatar), RoomSeats.SEATS, admins);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
