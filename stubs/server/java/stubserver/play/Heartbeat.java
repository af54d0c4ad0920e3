/*
 * Stand-in for the app's server, part 3: the heartbeat (CP) mode of a room. The owner or an admin starts it with the
 * guests seated on seats 1 to 8 (each guest's seat is the one they sit on: in the live's seats where the room engine
 * stand-in runs in this process, reached by reflection as part 2's EngineLives reaches it, else in table "seats",
 * else their place in the app's list, which names them in seat order), moves it INTRO -> SELECT -> REVEAL, starts
 * the next round or ends it; in SELECT each seated guest chooses another; REVEAL pairs those who chose each other. A
 * guest's score is the gift value they received in the room since the round began (table "giftTxns").
 */
package stubserver.play;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Heartbeat {
    private final StubServer s;
    private final Map<String, Map<String, Object>> rooms = PlayRoom.perRoom();

    Heartbeat(StubServer s) {
        this.s = s;
    }

    void register() {
        s.api("GET", "/rooms/{roomId}/heartbeat", c -> snapshot(c.var("roomId"), c.me()));
        s.api("POST", "/rooms/{roomId}/heartbeat/start", c -> {
            String me = PlayRoom.controller(c, 20092);
            Map<String, Object> st = Db.row("open", true, "controllerUserId", me);
            rooms.put(c.var("roomId"), st);
            newRound(st, PlayRoom.strings(c.json().get("seatedUserIds")));
            return snapshot(c.var("roomId"), me);
        });
        s.api("POST", "/rooms/{roomId}/heartbeat/seats", c -> {
            Map<String, Object> st = open(c);
            PlayRoom.controller(c, 20092);
            st.put("seats", PlayRoom.strings(c.json().get("seatedUserIds")));
            return snapshot(c.var("roomId"), c.me());
        });
        s.api("POST", "/rooms/{roomId}/heartbeat/phase", c -> {
            Map<String, Object> st = open(c);
            PlayRoom.controller(c, 20092);
            String phase = c.str("phase");
            String now = (String) st.get("phase");
            boolean ok = "SELECT".equals(phase) && ("INTRO".equals(now) || "SELECT".equals(now))
                    || "REVEAL".equals(phase) && "SELECT".equals(now);
            if (!ok) throw new ApiError(20091, "当前阶段不能切换到" + phase);
            List<String> seats = PlayRoom.strings(c.json().get("seatedUserIds"));
            if (!seats.isEmpty()) st.put("seats", seats);
            st.put("phase", phase);
            if ("REVEAL".equals(phase)) st.put("reveal", reveal(c.var("roomId"), st));
            return snapshot(c.var("roomId"), c.me());
        });
        s.api("POST", "/rooms/{roomId}/heartbeat/choose", c -> {
            Map<String, Object> st = open(c);
            String me = c.me();
            if (!"SELECT".equals(st.get("phase")) || !String.valueOf(st.get("roundId")).equals(c.str("roundId"))) {
                throw new ApiError(20091, "当前不是选择阶段");
            }
            List<String> guests = guests(st);
            if (!guests.contains(me)) throw new ApiError(20094, "你不在嘉宾位");
            String target = c.str("targetUserId");
            if (target == null || target.equals(me) || !guests.contains(target)) throw new ApiError(20095, "选择的嘉宾无效");
            choices(st).put(me, target);
            return snapshot(c.var("roomId"), me);
        });
        s.api("POST", "/rooms/{roomId}/heartbeat/next", c -> {
            Map<String, Object> st = open(c);
            PlayRoom.controller(c, 20092);
            List<String> seats = PlayRoom.strings(c.json().get("seatedUserIds"));
            newRound(st, seats.isEmpty() ? seatList(st) : seats);
            return snapshot(c.var("roomId"), c.me());
        });
        s.api("POST", "/rooms/{roomId}/heartbeat/end", c -> {
            open(c);
            PlayRoom.controller(c, 20092);
            rooms.remove(c.var("roomId"));
            return snapshot(c.var("roomId"), c.me());
        });
    }

    private Map<String, Object> open(Call c) {
        Map<String, Object> st = rooms.get(c.var("roomId"));
        if (st == null) throw new ApiError(20090, "心动玩法未开启");
        return st;
    }

    private void newRound(Map<String, Object> st, List<String> seats) {
        st.put("phase", "INTRO");
        st.put("roundId", s.db.newId("hb"));
        st.put("since", System.currentTimeMillis());
        st.put("seats", seats);
        st.put("choices", new LinkedHashMap<String, String>());
        st.remove("reveal");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> choices(Map<String, Object> st) {
        return (Map<String, String>) st.get("choices");
    }

    @SuppressWarnings("unchecked")
    private static List<String> seatList(Map<String, Object> st) {
        return (List<String>) st.get("seats");
    }

    /** The guests: the users the app names as seated on seats 1 to 8, in seat order. */
    private static List<String> guests(Map<String, Object> st) {
        return seatList(st);
    }

    /** The seat [userId] sits on in [roomId]: the live's (room engine stand-in), else table "seats", else their place in [seats]. */
    private int seatOf(String roomId, List<String> seats, String userId) {
        try {
            Object live = Class.forName("com.tencent.cloud.tuikit.engine.room.TUIRoomEngine").getMethod("findRoom", String.class).invoke(null, roomId);
            Object seat = live == null ? null : live.getClass().getMethod("seatOf", String.class).invoke(live, userId);
            if (seat != null) return seat.getClass().getField("index").getInt(seat);
        } catch (ReflectiveOperationException e) {
            // the server runs alone: no live here
        }
        for (Map<String, Object> each : s.db.where("seats", "roomId", roomId)) if (userId.equals(each.get("userId"))) return (int) PlayRoom.num(each.get("seatNo"));
        return seats.indexOf(userId) + 1;
    }

    private Map<String, Object> reveal(String roomId, Map<String, Object> st) {
        Db db = s.db;
        long since = PlayRoom.num(st.get("since"));
        List<Map<String, Object>> pairs = new ArrayList<>();
        int failed = 0;
        Map<String, String> ch = choices(st);
        for (Map.Entry<String, String> e : ch.entrySet()) {
            String a = e.getKey(), b = e.getValue();
            if (a.equals(ch.get(b))) {
                if (a.compareTo(b) < 0) {
                    pairs.add(Db.row("userA", a, "nicknameA", PlayRoom.nickname(db, a), "avatarA", PlayRoom.avatar(db, a),
                            "userB", b, "nicknameB", PlayRoom.nickname(db, b), "avatarB", PlayRoom.avatar(db, b),
                            "scoreSum", PlayRoom.received(db, roomId, a, since) + PlayRoom.received(db, roomId, b, since),
                            "title", "心动牵手", "genderA", PlayRoom.user(db, a).get("gender"), "genderB", PlayRoom.user(db, b).get("gender")));
                }
            } else {
                failed++;
            }
        }
        return Db.row("pairs", pairs, "failedCount", failed);
    }

    private Map<String, Object> snapshot(String roomId, String me) {
        PlayRoom.room(s.db, roomId);
        Map<String, Object> st = rooms.get(roomId);
        if (st == null) return Db.row("enabled", true, "open", false);
        long since = PlayRoom.num(st.get("since"));
        List<Map<String, Object>> guests = new ArrayList<>();
        List<String> seats = seatList(st);
        for (int i = 0; i < seats.size(); i++) {
            String u = seats.get(i);
            String target = choices(st).get(u);
            guests.add(Db.row("userId", u, "gender", PlayRoom.user(s.db, u).get("gender"),
                    "score", PlayRoom.received(s.db, roomId, u, since), "picked", target != null, "seatIndex", seatOf(roomId, seats, u),
                    "hostTargetSeatIndex", target == null ? null : seatOf(roomId, seats, target)));
        }
        return Db.row("enabled", true, "open", true, "phase", st.get("phase"), "roundId", st.get("roundId"),
                "controllerUserId", st.get("controllerUserId"), "guests", guests,
                "myTargetUserId", choices(st).get(me), "reveal", st.get("reveal"));
    }
}
