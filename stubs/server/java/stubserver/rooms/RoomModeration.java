/*
 * Stand-in for the app's server, part 2: who runs a room and what they may do. Admins are hosts (HOST, added by the
 * owner or a manager) or managers (MANAGER, added by the owner alone); the owner acts on anyone, a manager on all but
 * managers, a host on plain users. Moderation (seat invite onto a free guest seat, seat kick, mic close and open
 * (roomMicMutes), kick out, blacklist and its undoing, chat mute for an option's minutes), mutes, blacklist, kick records (the app
 * records its kicks) and the flags the user card reads; the room hears of role changes (yd.room_roles.v1) and mutes
 * (yd.room_mute.v1).
 */
package stubserver.rooms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Db;
import stubserver.StubServer;

final class RoomModeration extends Part {
    RoomModeration(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.api("GET", "/rooms/{roomId}/admins", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : db.where("roomAdmins", "roomId", room(call.var("roomId")).get("roomId"))) out.add(admin(a));
            return out;
        });
        server.api("POST", "/rooms/{roomId}/admins", call -> appoint(call.var("roomId"), call.me(), call.str("userId"), "HOST"));
        server.api("POST", "/rooms/{roomId}/managers", call -> appoint(call.var("roomId"), call.me(), call.str("userId"), "MANAGER"));
        server.api("DELETE", "/rooms/{roomId}/admins/{userId}", call -> dismiss(call.var("roomId"), call.me(), call.var("userId")));
        server.api("DELETE", "/rooms/{roomId}/managers/{userId}", call -> dismiss(call.var("roomId"), call.me(), call.var("userId")));
        server.api("GET", "/rooms/{roomId}/mute-options", call -> db.table("muteOptions"));
        server.api("GET", "/rooms/{roomId}/mutes", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : db.where("roomMutes", "roomId", r.get("roomId"))) {
                if (!active(m)) continue;
                Map<String, Object> v = named((String) m.get("userId"));
                v.put("durationCode", m.get("durationCode"));
                v.put("untilAt", m.get("untilAt") == null ? null : time(num(m.get("untilAt"))));
                out.add(v);
            }
            return out;
        });
        server.api("DELETE", "/rooms/{roomId}/mutes/{userId}", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            unmute((String) r.get("roomId"), call.var("userId"));
            return null;
        });
        server.api("GET", "/rooms/{roomId}/blacklist", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : db.where("roomBlacklist", "roomId", r.get("roomId"))) out.add(named((String) b.get("userId")));
            return out;
        });
        server.api("DELETE", "/rooms/{roomId}/blacklist/{userId}", call -> {
            managed(call.var("roomId"), call.me());
            remove("roomBlacklist", "roomId", call.var("roomId"), "userId", call.var("userId"));
            return null;
        });
        server.api("GET", "/rooms/{roomId}/kick-records", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> k : db.where("kickRecords", "roomId", r.get("roomId"))) {
                Map<String, Object> v = named((String) k.get("userId"));
                v.put("operatorName", nickname((String) k.get("operatorId")));
                v.put("createdAt", time(num(k.get("createdAt"))));
                out.add(0, v);
            }
            return out;
        });
        server.api("POST", "/rooms/{roomId}/kick-records", call -> {
            String me = call.me();
            kickRecord((String) managed(call.var("roomId"), me).get("roomId"), call.str("userId"), me);
            return null;
        });
        server.api("GET", "/rooms/{roomId}/targets/{userId}/flags", call -> {
            String me = call.me();
            Map<String, Object> r = room(call.var("roomId"));
            String roomId = (String) r.get("roomId");
            String target = call.var("userId");
            String role = adminRole(roomId, target);
            return Db.row("userId", target, "owner", isOwner(r, target), "host", "HOST".equals(role), "canManage", mayActOn(r, me, target),
                    "muted", muted(roomId, target), "blacklisted", has("roomBlacklist", "roomId", roomId, "userId", target),
                    "manager", "MANAGER".equals(role), "canAssignManager", isOwner(r, me) && !isOwner(r, target));
        });
        server.api("GET", "/rooms/{roomId}/me/flags", call -> {
            String me = call.me();
            Map<String, Object> r = room(call.var("roomId"));
            String role = adminRole((String) r.get("roomId"), me);
            return Db.row("muted", muted((String) r.get("roomId"), me), "owner", isOwner(r, me), "host", "HOST".equals(role),
                    "manager", "MANAGER".equals(role));
        });
        server.api("POST", "/rooms/{roomId}/moderation", call -> {
            String me = call.me();
            Map<String, Object> r = room(call.var("roomId"));
            String roomId = (String) r.get("roomId");
            String target = call.str("userId");
            String action = call.str("action");
            if (target == null || !mayActOn(r, me, target)) throw new ApiError(FORBIDDEN, "无权限操作");
            boolean kickNeeded = false;
            switch (String.valueOf(action)) {
                case "invite_seat": {
                    // 抱麦: the user is put on the first free guest seat (none: 20046)
                    RoomSeats seats = new RoomSeats(server);
                    seats.take(r, seats.resolve(r, 1, null), target);
                    break;
                }
                case "mute_mic":
                    remove("roomMicMutes", "roomId", roomId, "userId", target);
                    db.insert("roomMicMutes", Db.row("roomId", roomId, "userId", target, "createdAt", now()));
                    break;
                case "unmute_mic":
                    remove("roomMicMutes", "roomId", roomId, "userId", target);
                    break;
                case "kick_seat":
                    RoomSeats.free(db, roomId, target);
                    break;
                case "blacklist":
                    if (!has("roomBlacklist", "roomId", roomId, "userId", target)) {
                        db.insert("roomBlacklist", Db.row("roomId", roomId, "userId", target, "createdAt", now()));
                    }
                    // fall through: a blacklisted user is put out of the room too
                case "kick_room":
                    kickNeeded = has("roomMembers", "roomId", roomId, "userId", target);
                    remove("roomMembers", "roomId", roomId, "userId", target);
                    RoomSeats.free(db, roomId, target);
                    break;
                case "unblacklist":
                    remove("roomBlacklist", "roomId", roomId, "userId", target);
                    break;
                case "mute_chat":
                    Map<String, Object> option = db.get("muteOptions", "code", call.str("durationCode"), BAD_REQUEST);
                    long minutes = num(option.get("minutes"));
                    remove("roomMutes", "roomId", roomId, "userId", target);
                    db.insert("roomMutes", Db.row("roomId", roomId, "userId", target, "durationCode", option.get("code"),
                            "untilAt", minutes <= 0 ? null : now() + minutes * 60_000L));
                    event(roomId, "yd.room_mute.v1", "userId", target, "muted", true);
                    break;
                case "unmute_chat":
                    unmute(roomId, target);
                    break;
                default:
                    throw new ApiError(BAD_REQUEST, "未知操作 " + action);
            }
            return Db.row("action", action, "userId", target, "kickNeeded", kickNeeded);
        });
    }

    private Map<String, Object> appoint(String roomId, String me, String target, String role) {
        Map<String, Object> r = room(roomId);
        boolean allowed = isOwner(r, me) || ("HOST".equals(role) && "MANAGER".equals(adminRole(roomId, me)));
        if (!allowed) throw new ApiError(FORBIDDEN, "无权限操作");
        if (target == null || isOwner(r, target)) throw new ApiError(BAD_REQUEST, "不能任命房主");
        remove("roomAdmins", "roomId", roomId, "userId", target);
        Map<String, Object> a = db.insert("roomAdmins", Db.row("roomId", roomId, "userId", target, "role", role));
        event(roomId, "yd.room_roles.v1", "userId", target, "role", role);
        return admin(a);
    }

    private Object dismiss(String roomId, String me, String target) {
        Map<String, Object> r = room(roomId);
        String role = adminRole(roomId, target);
        if (role == null) throw new ApiError(NOT_FOUND, "该用户不是管理");
        if (!isOwner(r, me) && !("HOST".equals(role) && "MANAGER".equals(adminRole(roomId, me)))) throw new ApiError(FORBIDDEN, "无权限操作");
        remove("roomAdmins", "roomId", roomId, "userId", target);
        event(roomId, "yd.room_roles.v1", "userId", target);
        return null;
    }

    /** The owner acts on anyone but themself, a manager on all but the owner and managers, a host on users without a role. */
    private boolean mayActOn(Map<String, Object> r, String me, String target) {
        if (me.equals(target) || isOwner(r, target)) return false;
        if (isOwner(r, me)) return true;
        String roomId = (String) r.get("roomId");
        String mine = adminRole(roomId, me);
        String theirs = adminRole(roomId, target);
        return "MANAGER".equals(mine) ? !"MANAGER".equals(theirs) : "HOST".equals(mine) && theirs == null;
    }

    private Map<String, Object> admin(Map<String, Object> a) {
        Map<String, Object> v = named((String) a.get("userId"));
        v.put("role", a.getOrDefault("role", "HOST"));
        return v;
    }

    private boolean active(Map<String, Object> m) {
        return m.get("untilAt") == null || num(m.get("untilAt")) > now();
    }

    boolean muted(String roomId, String userId) {
        Map<String, Object> m = find("roomMutes", "roomId", roomId, "userId", userId);
        return m != null && active(m);
    }

    private void unmute(String roomId, String userId) {
        remove("roomMutes", "roomId", roomId, "userId", userId);
        event(roomId, "yd.room_mute.v1", "userId", userId, "muted", false);
    }

    private void kickRecord(String roomId, String userId, String operatorId) {
        if (userId == null) throw new ApiError(BAD_REQUEST, "userId required");
        db.insert("kickRecords", Db.row("roomId", roomId, "userId", userId, "operatorId", operatorId, "createdAt", now()));
    }
}
