/*
 * Stand-in for the app's server, part 2: a room's seats (0 is the host's, 1-8 the guests'), the seat applications
 * (taken at once where seats are free to take or the caller manages the room, else waiting for the owner or an admin
 * to approve or refuse), who is in the room and where each user is, and the roster's levels and the coins each sent
 * in the room this week.
 */
package stubserver.rooms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;
import stubserver.economy.Finance;

final class RoomSeats extends Part {
    static final int SEATS = 9;
    static final int NO_EMPTY_SEAT = 20046;
    static final int APPLY_EXISTS = 20047;

    RoomSeats(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.api("GET", "/rooms/{roomId}/seats", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : seats(room(call.var("roomId")))) {
                String uid = (String) s.get("userId");
                boolean locked = yes(s.get("locked"));
                out.add(Db.row("seatNo", s.get("seatNo"), "status", locked ? "locked" : uid == null ? "empty" : "occupied",
                        "userId", uid, "nickname", uid == null ? null : nickname(uid),
                        "avatar", uid == null ? null : userField(uid, "avatarUrl"), "locked", locked));
            }
            return out;
        });
        server.api("POST", "/rooms/{roomId}/seats/0/apply", call -> {
            String me = call.me();
            Map<String, Object> r = managed(call.var("roomId"), me);
            Map<String, Object> host = seats(r).get(0);
            if (host.get("userId") != null && !me.equals(host.get("userId"))) throw new ApiError(NO_EMPTY_SEAT, "主持位已有人");
            take(r, 0, me);
            return null;
        });
        server.api("GET", "/rooms/{roomId}/seat-applies", call -> {
            String me = call.me();
            Map<String, Object> r = room(call.var("roomId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : db.where("seatApplies", "roomId", r.get("roomId"))) {
                if ("pending".equals(a.get("status")) && (canManage(r, me) || me.equals(a.get("userId")))) out.add(view(a));
            }
            return out;
        });
        server.api("POST", "/rooms/{roomId}/seat-applies", call -> {
            String me = call.me();
            Map<String, Object> r = room(call.var("roomId"));
            for (Map<String, Object> a : db.where("seatApplies", "userId", me)) {
                if (r.get("roomId").equals(a.get("roomId")) && "pending".equals(a.get("status"))) throw new ApiError(APPLY_EXISTS, "已申请上麦，请等待处理");
            }
            int wanted = (int) call.num("seatNo", 1);
            int seat = resolve(r, wanted, call.json().get("emptyUnlockedSeatNos"));
            Map<String, Object> a = db.insert("seatApplies", Db.row("applyId", db.newId("a"), "roomId", r.get("roomId"),
                    "userId", me, "seatNo", (long) wanted, "status", "pending", "createdAt", now()));
            if (yes(r.get("freeTakeSeat")) || canManage(r, me)) {
                approve(r, a, seat);
            } else {
                event((String) r.get("roomId"), "yd.room_queue.v1", "queueType", "seat", "applyId", a.get("applyId"));
            }
            return view(a);
        });
        server.api("POST", "/rooms/{roomId}/seat-applies/{applyId}/accept", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            Map<String, Object> a = pending(r, call.var("applyId"));
            approve(r, a, resolve(r, (int) num(a.get("seatNo")), call.json().get("emptyUnlockedSeatNos")));
            event((String) r.get("roomId"), "yd.room_queue.v1", "queueType", "seat", "applyId", a.get("applyId"));
            return view(a);
        });
        server.api("POST", "/rooms/{roomId}/seat-applies/{applyId}/reject", call -> {
            Map<String, Object> r = managed(call.var("roomId"), call.me());
            pending(r, call.var("applyId")).put("status", "rejected");
            event((String) r.get("roomId"), "yd.room_queue.v1", "queueType", "seat", "applyId", call.var("applyId"));
            return null;
        });
        server.api("GET", "/rooms/{roomId}/presence", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String uid : members(room(call.var("roomId")).get("roomId").toString())) out.add(named(uid));
            return out;
        });
        server.api("POST", "/rooms/{roomId}/roster-stats", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            long weekAgo = now() - 7L * 24 * 3600 * 1000;
            for (Object o : call.body instanceof List ? (List<?>) call.body : new ArrayList<>()) {
                String uid = String.valueOf(o);
                long sent = 0;
                for (Map<String, Object> t : db.where("giftTxns", "senderId", uid)) {
                    if (call.var("roomId").equals(t.get("roomId")) && num(t.get("createdAt")) >= weekAgo) sent += num(t.get("coinMinor"));
                }
                out.add(Db.row("userId", uid, "wealthLevel", Finance.levelOf(db, "wealthLevels", server.wallet.balance(uid, "wealth")),
                        "charmLevel", Finance.levelOf(db, "charmLevels", server.wallet.balance(uid, "charmMinor")), "weeklySent", sent));
            }
            return out;
        });
        server.api("GET", "/users/{userId}/current-room", call -> {
            Map<String, Object> m = db.find("roomMembers", "userId", call.var("userId"));
            return m == null ? null : brief(room((String) m.get("roomId")));
        });
        server.api("GET", "/users/{userId}/mic-room", call -> {
            Map<String, Object> s = db.find("seats", "userId", call.var("userId"));
            return s == null ? null : brief(room((String) s.get("roomId")));
        });
    }

    /** The seats of [r], made empty on first use. */
    List<Map<String, Object>> seats(Map<String, Object> r) {
        List<Map<String, Object>> seats = new ArrayList<>(SEATS);
        for (int i = 0; i < SEATS; i++) {
            Map<String, Object> s = find("seats", "roomId", r.get("roomId"), "seatNo", i);
            seats.add(s != null ? s : db.insert("seats", Db.row("roomId", r.get("roomId"), "seatNo", (long) i, "userId", null, "locked", false)));
        }
        return seats;
    }

    /** [wanted] when it is empty and unlocked (here and in the caller's view [shown], where given), else the first such guest seat; none: 20046. */
    int resolve(Map<String, Object> r, int wanted, Object shown) {
        List<Map<String, Object>> seats = seats(r);
        List<Integer> ok = new ArrayList<>();
        for (Map<String, Object> s : seats) {
            int no = (int) num(s.get("seatNo"));
            boolean inView = !(shown instanceof List) || ((List<?>) shown).stream().anyMatch(x -> num(x) == no);
            if (no > 0 && s.get("userId") == null && !yes(s.get("locked")) && inView) ok.add(no);
        }
        if (ok.isEmpty()) throw new ApiError(NO_EMPTY_SEAT, "暂无空闲麦位");
        return ok.contains(wanted) ? wanted : ok.get(0);
    }

    private void approve(Map<String, Object> r, Map<String, Object> a, int seat) {
        a.put("status", "approved");
        a.put("resolvedSeatNo", (long) seat);
        take(r, seat, (String) a.get("userId"));
    }

    void take(Map<String, Object> r, int seat, String userId) {
        free(db, (String) r.get("roomId"), userId);
        seats(r).get(seat).put("userId", userId);
    }

    private Map<String, Object> pending(Map<String, Object> r, String applyId) {
        Map<String, Object> a = db.get("seatApplies", "applyId", applyId, NOT_FOUND);
        if (!r.get("roomId").equals(a.get("roomId")) || !"pending".equals(a.get("status"))) throw new ApiError(NOT_FOUND, "申请已处理");
        return a;
    }

    private Map<String, Object> view(Map<String, Object> a) {
        String uid = (String) a.get("userId");
        return Db.row("applyId", a.get("applyId"), "userId", uid, "nickname", nickname(uid), "avatarUrl", userField(uid, "avatarUrl"),
                "seatNo", a.get("seatNo"), "resolvedSeatNo", a.get("resolvedSeatNo"), "status", a.get("status"),
                "createdAt", time(num(a.get("createdAt"))));
    }

    private Map<String, Object> brief(Map<String, Object> r) {
        return Db.row("roomId", r.get("roomId"), "showId", r.get("showId"), "name", r.get("name"), "coverUrl", url(r.get("coverUrl")));
    }

    /** [userId] leaves whatever seat of [roomId] they hold. */
    static void free(Db db, String roomId, String userId) {
        for (Map<String, Object> s : db.where("seats", "roomId", roomId)) if (userId.equals(s.get("userId"))) s.put("userId", null);
    }
}
