/* Stand-in for the app's server, part 2 (rooms and guilds): what its route classes share (rooms, roles, users, pictures, events). */
package stubserver.rooms;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Db;
import stubserver.StubServer;

abstract class Part {
    /** The user the server's room events come from (LiveEnterDto.imEventSender). */
    static final String EVENT_SENDER = "sys";
    static final int NOT_FOUND = 40400;
    static final int FORBIDDEN = 40300;
    static final int BAD_REQUEST = 40000;

    final StubServer server;
    final Db db;

    Part(StubServer server) {
        this.server = server;
        this.db = server.db;
    }

    abstract void register();

    Map<String, Object> room(String roomId) {
        return db.get("rooms", "roomId", roomId, NOT_FOUND);
    }

    boolean isOwner(Map<String, Object> room, String userId) {
        return userId != null && userId.equals(room.get("ownerUserId"));
    }

    /** The role [userId] holds in [roomId] (HOST or MANAGER), or null. */
    String adminRole(String roomId, String userId) {
        for (Map<String, Object> a : db.where("roomAdmins", "roomId", roomId)) {
            if (String.valueOf(userId).equals(a.get("userId"))) return a.get("role") == null ? "HOST" : (String) a.get("role");
        }
        return null;
    }

    boolean canManage(Map<String, Object> room, String userId) {
        return isOwner(room, userId) || adminRole((String) room.get("roomId"), userId) != null;
    }

    /** The owner or an admin of the room, else 40300. */
    Map<String, Object> managed(String roomId, String userId) {
        Map<String, Object> room = room(roomId);
        if (!canManage(room, userId)) throw new ApiError(FORBIDDEN, "无权限操作");
        return room;
    }

    Map<String, Object> owned(String roomId, String userId) {
        Map<String, Object> room = room(roomId);
        if (!isOwner(room, userId)) throw new ApiError(FORBIDDEN, "仅房主可操作");
        return room;
    }

    Map<String, Object> user(String userId) {
        return db.find("users", "userId", userId);
    }

    Object userField(String userId, String field) {
        Map<String, Object> u = user(userId);
        return u == null ? null : u.get(field);
    }

    String nickname(String userId) {
        Object n = userField(userId, "nickname");
        return n == null ? userId : String.valueOf(n);
    }

    /** {userId, nickname, avatarUrl}: RoomNamedUser and the rows built on it. */
    Map<String, Object> named(String userId) {
        return Db.row("userId", userId, "nickname", nickname(userId), "avatarUrl", userField(userId, "avatarUrl"));
    }

    boolean has(String table, String f1, Object v1, String f2, Object v2) {
        return find(table, f1, v1, f2, v2) != null;
    }

    Map<String, Object> find(String table, String f1, Object v1, String f2, Object v2) {
        for (Map<String, Object> r : db.where(table, f1, v1)) {
            if (String.valueOf(v2).equals(String.valueOf(r.get(f2)))) return r;
        }
        return null;
    }

    void remove(String table, String f1, Object v1, String f2, Object v2) {
        db.table(table).removeIf(r -> String.valueOf(v1).equals(String.valueOf(r.get(f1)))
                && String.valueOf(v2).equals(String.valueOf(r.get(f2))));
    }

    /** Who is in the room now. */
    List<String> members(String roomId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : db.where("roomMembers", "roomId", roomId)) out.add((String) m.get("userId"));
        return out;
    }

    /** Tells the room of a change: a yd.*.v1 custom message from the event user into the room's IM group. */
    void event(String roomId, String biz, Object... kv) {
        Map<String, Object> json = Db.row(kv);
        json.put("biz", biz);
        json.put("roomId", roomId);
        server.roomEvents.send(roomId, EVENT_SENDER, json);
    }

    /** A picture's address: a stored key (as the seed and uploads give them) is served at this server's /files/<key>. */
    String url(Object keyOrUrl) {
        if (keyOrUrl == null || String.valueOf(keyOrUrl).isEmpty()) return null;
        String s = String.valueOf(keyOrUrl);
        return s.contains("://") ? s : server.origin() + "/files/" + s;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long num(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    static boolean yes(Object v) {
        return Boolean.TRUE.equals(v) || "true".equals(String.valueOf(v));
    }
}
