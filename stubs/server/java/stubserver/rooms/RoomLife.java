/*
 * Stand-in for the app's server, part 2: a room's life (create, draft, resubmit, reopen, random name, personal room),
 * the way in (access check with the password, enter with the IM credentials, arrival) and out (leave; a room whose
 * owner leaves closes unless it is kept open, and says so to the room).
 */
package stubserver.rooms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

/**
 * Registers the room routes. admit() refuses a blacklisted user first, lets the owner and admins
 * past the status and password checks, then wants an open room and a matching password. enter()
 * first leaves every other room the user is in, adds a roomMembers row if none, counts the visit
 * and opens the live through EngineLives before enterDto builds the answer; arrival calls a user a
 * newcomer until their visit count there passes 1. leave() frees the seat and pending applies, and
 * an owner leaving a room with keepOpenOnOwnerLeave false closes it for everyone.
 */
final class RoomLife extends Part {
    /** The IM app id the enter answer carries (the IM stand-in checks none). */
    static final long SDK_APP_ID = 1400000001L;
    static final int BLACKLISTED = 20051;
    static final int PASSWORD_NEEDED = 20110;
    static final int PASSWORD_WRONG = 20111;
    private int nameTurn;

    RoomLife(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.api("GET", "/rooms/name/random", call -> {
            List<Map<String, Object>> names = db.table("roomNames");
            String name = names.isEmpty() ? "语音房" : String.valueOf(names.get(nameTurn++ % names.size()).get("name"));
            return Db.row("name", name);
        });
        server.api("POST", "/rooms", call -> create(call, null));
        server.api("POST", "/guilds/{guildId}/rooms", call -> {
            String me = call.me();
            if (find("guildMembers", "guildId", call.var("guildId"), "userId", me) == null) {
                throw new ApiError(FORBIDDEN, "仅公会成员可创建公会房间");
            }
            return create(call, call.var("guildId"));
        });
        server.api("GET", "/rooms/{roomId}/draft", call -> {
            Map<String, Object> r = owned(call.var("roomId"), call.me());
            return Db.row("roomId", r.get("roomId"), "roomScope", r.get("roomScope"), "roomTag", r.get("roomTag"),
                    "name", r.get("name"), "roomType", r.get("roomType"), "categoryCode", r.get("categoryCode"),
                    "coverUrl", url(r.get("coverUrl")), "backgroundUrl", url(r.get("backgroundUrl")), "notice", r.get("notice"),
                    "status", r.get("status"), "reviewReason", r.get("reviewReason"));
        });
        server.api("POST", "/rooms/{roomId}/resubmit", call -> {
            String me = call.me();
            Map<String, Object> r = owned(call.var("roomId"), me);
            fill(r, call);
            r.put("status", "open");
            r.remove("reviewReason");
            return enter(r, me);
        });
        server.api("POST", "/rooms/{roomId}/reopen", call -> {
            owned(call.var("roomId"), call.me()).put("status", "open");
            return null;
        });
        server.api("POST", "/rooms/personal/enter", call -> {
            String me = call.me();
            Map<String, Object> r = null;
            for (Map<String, Object> x : db.where("rooms", "ownerUserId", me)) if ("personal".equals(x.get("roomScope"))) r = x;
            if (r == null) {
                r = newRoom(me, nickname(me) + "的房间", "chat", null);
                r.put("roomScope", "personal");
            }
            r.put("status", "open");
            return enter(r, me);
        });
        server.api("POST", "/rooms/{roomId}/access/check", call -> {
            admit(room(call.var("roomId")), call.me(), call.str("password"));
            return null;
        });
        server.api("POST", "/rooms/{roomId}/enter", call -> {
            String me = call.me();
            Map<String, Object> r = room(call.var("roomId"));
            admit(r, me, call.str("password"));
            if (isOwner(r, me)) r.put("status", "open");
            return enter(r, me);
        });
        server.api("GET", "/rooms/{roomId}", call -> enterDto(room(call.var("roomId")), call.me()));
        server.api("POST", "/rooms/{roomId}/leave", call -> {
            leave(call.var("roomId"), call.me());
            return null;
        });
        server.api("POST", "/rooms/{roomId}/arrival", call -> {
            String me = call.me();
            Map<String, Object> r = room(call.var("roomId"));
            String followed = call.str("followedUserId");
            boolean newcomer = db.where("roomVisits", "userId", me).stream().noneMatch(v -> r.get("roomId").equals(v.get("roomId")) && num(v.get("count")) > 1);
            String text = followed == null || followed.isEmpty() ? nickname(me) + " 进入了房间" : nickname(me) + " 跟随 " + nickname(followed) + " 进入了房间";
            Map<String, Object> dto = Db.row("eventId", db.newId("ev"), "roomId", r.get("roomId"), "userId", me,
                    "nickname", nickname(me), "newcomer", newcomer, "followedUserId", followed,
                    "followedNickname", followed == null ? null : nickname(followed), "text", text, "occurredAtMs", now(),
                    "kind", "arrival");
            return dto;
        });
    }

    private Map<String, Object> create(Call call, String guildId) {
        String me = call.me();
        String name = call.str("name");
        if (name == null || name.trim().isEmpty()) throw new ApiError(BAD_REQUEST, "请填写房间名称");
        Map<String, Object> r = newRoom(me, name.trim(), call.str("roomType"), guildId);
        fill(r, call);
        if (guildId != null) r.put("roomScope", "guild");
        return enter(r, me);
    }

    private Map<String, Object> newRoom(String owner, String name, String roomType, String guildId) {
        return db.insert("rooms", Db.row("roomId", db.newId("r"), "showId", db.newShowId(), "ownerUserId", owner,
                "name", name, "type", "voice", "roomType", roomType == null || roomType.isEmpty() ? "chat" : roomType,
                "status", "open", "heat", 0L, "guildId", guildId, "freeTakeSeat", true, "keepOpenOnOwnerLeave", true,
                "systemRecommendationsEnabled", true, "createdAt", now()));
    }

    private void fill(Map<String, Object> r, Call call) {
        for (String f : new String[] {"name", "roomType", "roomTag", "categoryCode", "coverUrl", "backgroundUrl", "notice"}) {
            if (call.str(f) != null) r.put(f, call.str(f));
        }
        if (call.json().get("freeTakeSeat") != null) r.put("freeTakeSeat", call.bool("freeTakeSeat"));
        if (call.json().get("keepOpenOnOwnerLeave") != null) r.put("keepOpenOnOwnerLeave", call.bool("keepOpenOnOwnerLeave"));
    }

    /** Refuses who may not come in: a blacklisted user, a wrong or missing password, a room closed to all but its owner. */
    private void admit(Map<String, Object> r, String me, String password) {
        String roomId = (String) r.get("roomId");
        if (has("roomBlacklist", "roomId", roomId, "userId", me)) throw new ApiError(BLACKLISTED, "你已被移出该房间，暂不能进入");
        if (canManage(r, me)) return;
        if (!"open".equals(r.get("status"))) throw new ApiError(20100, "房间已关闭");
        Object pw = r.get("password");
        if (pw != null && !String.valueOf(pw).isEmpty() && !pw.equals(password)) {
            throw new ApiError(password == null || password.isEmpty() ? PASSWORD_NEEDED : PASSWORD_WRONG,
                    password == null || password.isEmpty() ? "请输入房间密码" : "房间密码错误");
        }
    }

    /** [me] is in room [r] now (and in no other): the LiveEnterDto. */
    Map<String, Object> enter(Map<String, Object> r, String me) {
        String roomId = (String) r.get("roomId");
        for (Map<String, Object> m : new ArrayList<>(db.where("roomMembers", "userId", me))) {
            if (!roomId.equals(m.get("roomId"))) leave((String) m.get("roomId"), me);
        }
        if (!has("roomMembers", "roomId", roomId, "userId", me)) {
            db.insert("roomMembers", Db.row("roomId", roomId, "userId", me, "enteredAt", now()));
        }
        Map<String, Object> visit = find("roomVisits", "userId", me, "roomId", roomId);
        if (visit == null) visit = db.insert("roomVisits", Db.row("userId", me, "roomId", roomId, "count", 0L));
        visit.put("count", num(visit.get("count")) + 1);
        visit.put("at", now());
        EngineLives.open(this, r);
        return enterDto(r, me);
    }

    Map<String, Object> enterDto(Map<String, Object> r, String me) {
        String roomId = (String) r.get("roomId");
        String owner = (String) r.get("ownerUserId");
        String role = adminRole(roomId, me);
        Map<String, Object> dto = Db.row("roomId", roomId, "showId", r.get("showId"), "type", r.getOrDefault("type", "voice"),
                "roomType", r.get("roomType"), "sdkAppId", SDK_APP_ID, "userId", me, "userSig", "sig-" + me,
                "ownerUserId", owner, "ownerNickname", nickname(owner), "ownerAvatar", userField(owner, "avatarUrl"),
                "name", r.get("name"), "coverUrl", url(r.get("coverUrl")), "backgroundUrl", url(r.get("backgroundUrl")),
                "notice", r.get("notice"), "heat", num(r.get("heat")), "freeTakeSeat", yes(r.get("freeTakeSeat")),
                "keepOpenOnOwnerLeave", r.get("keepOpenOnOwnerLeave") == null || yes(r.get("keepOpenOnOwnerLeave")),
                "owner", isOwner(r, me), "host", "HOST".equals(role), "manager", "MANAGER".equals(role),
                "followingOwner", has("follows", "followerId", me, "followeeId", owner),
                "favorited", has("roomFavorites", "userId", me, "roomId", roomId), "maxSeatCount", RoomSeats.SEATS,
                "pendingReview", "pending".equals(r.get("status")), "roomScope", r.get("roomScope"),
                "imEventSender", EVENT_SENDER, "gameSupported", yes(r.get("gameSupported")));
        return dto;
    }

    /** [me] leaves [roomId]: off its seat and out; an owner's leave closes a room not kept open. */
    void leave(String roomId, String me) {
        Map<String, Object> r = room(roomId);
        remove("roomMembers", "roomId", roomId, "userId", me);
        RoomSeats.free(db, roomId, me);
        db.table("seatApplies").removeIf(a -> roomId.equals(a.get("roomId")) && me.equals(a.get("userId")) && "pending".equals(a.get("status")));
        if (isOwner(r, me) && Boolean.FALSE.equals(r.get("keepOpenOnOwnerLeave"))) {
            r.put("status", "closed");
            event(roomId, "yd.room_closed.v1");
            db.table("roomMembers").removeIf(m -> roomId.equals(m.get("roomId")));
            db.table("seats").removeIf(s -> roomId.equals(s.get("roomId")) && !Part.yes(s.get("locked")));
        }
    }
}
