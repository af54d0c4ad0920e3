/*
 * Stand-in for the app's server, part 3: PK. An inner PK splits a room's seated users (seat 0 aside) into red and
 * blue; a cross PK starts when one room's invite (by the other room's show id or id) is accepted by the other room,
 * and shows in both. Heat is the gift value received since the PK began (table "giftTxns"): by the red and blue
 * users in an inner PK, by each room in a cross PK. A PK runs for its duration, then holds its result and punishment
 * time (the seed's /pk/config) before it is idle again; the owner or an admin starts, invites, answers, cancels and
 * finishes it.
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

final class Pk {
    private final StubServer s;
    private final Map<String, Map<String, Object>> rooms = PlayRoom.perRoom();

    Pk(StubServer s) {
        this.s = s;
    }

    void register() {
        s.api("GET", "/pk/config", c -> config());
        s.api("GET", "/rooms/{roomId}/pk", c -> snapshot(room(c)));
        s.api("POST", "/rooms/{roomId}/pk/seats", c -> {
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            Map<String, Object> st = state(room(c));
            st.put("seated", PlayRoom.strings(c.json().get("seatedUserIds")));
            st.put("seat0", c.str("seat0UserId"));
            return snapshot(c.var("roomId"));
        });
        s.api("POST", "/rooms/{roomId}/pk", c -> {
            String roomId = room(c);
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            Map<String, Object> st = state(roomId);
            if (!"idle".equals(status(st))) throw new ApiError(PlayRoom.BAD_STATE, "PK进行中");
            List<String> seated = PlayRoom.strings(c.json().get("seatedUserIds"));
            seated.remove(c.str("seat0UserId"));
            List<String> red = PlayRoom.strings(c.json().get("redUserIds")), blue = PlayRoom.strings(c.json().get("blueUserIds"));
            if (red.isEmpty() && blue.isEmpty()) {
                red = new ArrayList<>(seated.subList(0, (seated.size() + 1) / 2));
                blue = new ArrayList<>(seated.subList((seated.size() + 1) / 2, seated.size()));
            }
            if (red.isEmpty() || blue.isEmpty()) throw new ApiError(PlayRoom.BAD_STATE, "麦上人数不足，无法开始PK");
            begin(st, "inner", c.str("durationId"), roomId, "");
            st.put("red", red);
            st.put("blue", blue);
            event(roomId, "start");
            return snapshot(roomId);
        });
        s.api("POST", "/rooms/{roomId}/pk/invite", c -> {
            String roomId = room(c);
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            Map<String, Object> peer = s.db.find("rooms", "showId", c.str("publicId"));
            if (peer == null) peer = s.db.find("rooms", "roomId", c.str("publicId"));
            if (peer == null || roomId.equals(peer.get("roomId"))) throw new ApiError(PlayRoom.BAD_STATE, "找不到该房间");
            String peerId = String.valueOf(peer.get("roomId"));
            Map<String, Object> mine = state(roomId), theirs = state(peerId);
            if (!"idle".equals(status(mine)) || !"idle".equals(status(theirs))) throw new ApiError(PlayRoom.BAD_STATE, "对方或本房间正在PK");
            Map<String, Object> me = PlayRoom.room(s.db, roomId);
            Map<String, Object> invite = Db.row("inviteId", s.db.newId("pkinv"), "fromRoomId", roomId, "toRoomId", peerId, "status", "pending",
                    "fromRoomName", me.get("name"), "fromCoverUrl", me.get("cover"), "toRoomName", peer.get("name"), "toCoverUrl", peer.get("cover"),
                    "fromShowId", me.get("showId"), "fromHostNickname", PlayRoom.nickname(s.db, String.valueOf(me.get("ownerUserId"))),
                    "durationSec", durationSec(c.str("durationId")), "expireInSec", 30, "durationId", c.str("durationId"));
            for (Map<String, Object> st : List.of(mine, theirs)) {
                st.put("status", "inviting");
                st.put("invite", invite);
            }
            event(roomId, "invite");
            event(peerId, "invite");
            return snapshot(roomId);
        });
        s.api("POST", "/rooms/{roomId}/pk/invite/{inviteId}/ack", c -> {
            String roomId = room(c);
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            Map<String, Object> st = state(roomId);
            @SuppressWarnings("unchecked") Map<String, Object> invite = (Map<String, Object>) st.get("invite");
            if (invite == null || !String.valueOf(invite.get("inviteId")).equals(c.var("inviteId")) || !roomId.equals(invite.get("toRoomId"))) {
                throw new ApiError(PlayRoom.BAD_STATE, "邀请已失效");
            }
            String from = String.valueOf(invite.get("fromRoomId"));
            if (c.bool("accept")) {
                invite.put("status", "accepted");
                begin(state(from), "cross", (String) invite.get("durationId"), from, roomId);
                begin(st, "cross", (String) invite.get("durationId"), from, roomId);
                event(from, "start");
                event(roomId, "start");
            } else {
                invite.put("status", "rejected");
                idle(state(from));
                idle(st);
                event(from, "reject");
            }
            return snapshot(roomId);
        });
        s.api("POST", "/rooms/{roomId}/pk/cancel", c -> {
            String roomId = room(c);
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            Map<String, Object> st = state(roomId);
            @SuppressWarnings("unchecked") Map<String, Object> invite = (Map<String, Object>) st.get("invite");
            if (!"inviting".equals(status(st)) || invite == null) throw new ApiError(PlayRoom.BAD_STATE, "没有待取消的邀请");
            invite.put("status", "cancelled");
            for (String r : List.of(String.valueOf(invite.get("fromRoomId")), String.valueOf(invite.get("toRoomId")))) {
                idle(state(r));
                event(r, "cancel");
            }
            return snapshot(roomId);
        });
        s.api("POST", "/rooms/{roomId}/pk/finish", c -> {
            String roomId = room(c);
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            Map<String, Object> st = state(roomId);
            if (!"fighting".equals(status(st))) throw new ApiError(PlayRoom.BAD_STATE, "当前没有进行中的PK");
            for (String r : rooms(st)) {
                Map<String, Object> each = state(r);
                each.put("endsAt", System.currentTimeMillis());
                each.put("endCauseId", c.str("causeId"));
                each.put("again", c.bool("again"));
                event(r, "finish");
            }
            return snapshot(roomId);
        });
        s.api("GET", "/rooms/{roomId}/pk/board", c -> {
            String roomId = room(c);
            Map<String, Object> st = state(roomId);
            long since = PlayRoom.num(st.get("startedAt"));
            String peer = roomId.equals(st.get("hostRoomId")) ? (String) st.get("peerRoomId") : (String) st.get("hostRoomId");
            return Db.row("mine", board(roomId, since), "other", peer == null || peer.isEmpty() ? List.of() : board(peer, since));
        });
    }

    private String room(Call c) {
        c.me();
        PlayRoom.room(s.db, c.var("roomId"));
        return c.var("roomId");
    }

    private Map<String, Object> state(String roomId) {
        return rooms.computeIfAbsent(roomId, k -> Db.row("status", "idle"));
    }

    private void begin(Map<String, Object> st, String mode, String durationId, String host, String peer) {
        long now = System.currentTimeMillis();
        st.put("status", "fighting");
        st.put("mode", mode);
        st.put("roundId", s.db.newId("pk"));
        st.put("startedAt", now);
        st.put("endsAt", now + durationSec(durationId) * 1000L);
        st.put("hostRoomId", host);
        st.put("peerRoomId", peer);
        st.remove("endCauseId");
    }

    private static void idle(Map<String, Object> st) {
        Object last = st.get("peerRoomId");
        st.clear();
        st.put("status", "idle");
        st.put("lastPeerRoomId", last == null ? "" : last);
    }

    private static List<String> rooms(Map<String, Object> st) {
        List<String> out = new ArrayList<>();
        for (String f : new String[] {"hostRoomId", "peerRoomId"}) {
            Object v = st.get(f);
            if (v != null && !String.valueOf(v).isEmpty()) out.add(String.valueOf(v));
        }
        return out;
    }

    /** The status now: a PK past its end holds its result and punishment, then is idle again. */
    private String status(Map<String, Object> st) {
        if ("fighting".equals(st.get("status")) || "punish".equals(st.get("status"))) {
            long now = System.currentTimeMillis(), ends = PlayRoom.num(st.get("endsAt"));
            Map<String, Object> cfg = config();
            long hold = (PlayRoom.num(cfg.get("resultHoldSec")) + PlayRoom.num(cfg.get("punishSec"))) * 1000L;
            if (now >= ends + hold) idle(st);
            else if (now >= ends) st.put("status", "punish");
        }
        return String.valueOf(st.get("status"));
    }

    private int durationSec(String durationId) {
        for (Map<String, Object> d : s.db.table("pkDurations")) {
            if (String.valueOf(d.get("id")).equals(durationId)) return (int) PlayRoom.num(d.get("sec"));
        }
        List<Map<String, Object>> all = s.db.table("pkDurations");
        return all.isEmpty() ? 300 : (int) PlayRoom.num(all.get(0).get("sec"));
    }

    private Map<String, Object> config() {
        Map<String, Object> cfg = s.db.table("pkConfig").isEmpty() ? Db.row() : s.db.table("pkConfig").get(0);
        Map<String, Object> out = new LinkedHashMap<>(cfg);
        out.put("enabled", true);
        out.put("durations", s.db.table("pkDurations"));
        out.put("causes", s.db.table("pkCauses"));
        return out;
    }

    private List<Map<String, Object>> board(String roomId, long since) {
        Map<String, Long> by = new LinkedHashMap<>();
        for (Map<String, Object> t : s.db.table("giftTxns")) {
            if (roomId.equals(t.get("roomId")) && PlayRoom.num(t.get("createdAt")) >= since) by.merge(String.valueOf(t.get("senderId")), PlayRoom.num(t.get("coinMinor")), Long::sum);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        by.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> rows.add(Db.row("userId", e.getKey(),
                "nickname", PlayRoom.nickname(s.db, e.getKey()), "avatarUrl", PlayRoom.avatar(s.db, e.getKey()), "amount", e.getValue())));
        return rows;
    }

    private long heat(String roomId, List<String> users, long since) {
        if (users == null) return PlayRoom.received(s.db, roomId, null, since);
        long sum = 0;
        for (String u : users) sum += PlayRoom.received(s.db, roomId, u, since);
        return sum;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> snapshot(String roomId) {
        Map<String, Object> st = state(roomId);
        String status = status(st);
        Map<String, Object> cfg = config();
        Map<String, Object> snap = Db.row("enabled", true, "hall", false, "open", !"idle".equals(status), "status", status,
                "mode", st.getOrDefault("mode", ""), "roundId", st.getOrDefault("roundId", ""), "resultHoldSec", cfg.get("resultHoldSec"),
                "punishSec", cfg.get("punishSec"), "endCauseId", st.getOrDefault("endCauseId", ""), "again", Boolean.TRUE.equals(st.get("again")),
                "seat0", st.get("seat0") != null, "hostRoomId", st.getOrDefault("hostRoomId", ""), "peerRoomId", st.getOrDefault("peerRoomId", ""),
                "lastPeerRoomId", st.getOrDefault("lastPeerRoomId", ""), "invite", st.get("invite"),
                "config", Db.row("durationUnset", s.db.table("pkDurations").isEmpty(), "ruleUnset", cfg.get("ruleText") == null,
                        "resultHoldSec", cfg.get("resultHoldSec"), "punishSec", cfg.get("punishSec")));
        if ("fighting".equals(status) || "punish".equals(status)) {
            long since = PlayRoom.num(st.get("startedAt"));
            long red, blue;
            List<Map<String, Object>> players = new ArrayList<>(), heats = new ArrayList<>();
            if ("cross".equals(st.get("mode"))) {
                String host = (String) st.get("hostRoomId"), peer = (String) st.get("peerRoomId");
                red = heat(host, null, since);
                blue = heat(peer, null, since);
                for (String r : List.of(host, peer)) {
                    Map<String, Object> room = PlayRoom.room(s.db, r);
                    String owner = String.valueOf(room.get("ownerUserId"));
                    heats.add(Db.row("roomId", r, "roomName", room.get("name"), "faceUserId", owner, "nickname", PlayRoom.nickname(s.db, owner),
                            "avatarUrl", PlayRoom.avatar(s.db, owner), "coin", heat(r, null, since)));
                }
            } else {
                red = heat(roomId, (List<String>) st.get("red"), since);
                blue = heat(roomId, (List<String>) st.get("blue"), since);
                for (String team : List.of("red", "blue")) {
                    for (String u : (List<String>) st.get(team)) {
                        players.add(Db.row("userId", u, "nickname", PlayRoom.nickname(s.db, u), "avatarUrl", PlayRoom.avatar(s.db, u),
                                "team", team, "roomId", roomId, "inTeam", true));
                    }
                }
            }
            snap.put("redHeat", red);
            snap.put("blueHeat", blue);
            snap.put("heats", heats);
            snap.put("players", players);
            long remaining = Math.max(0, PlayRoom.num(st.get("endsAt")) - System.currentTimeMillis());
            snap.put("remainingSec", (int) (remaining / 1000));
            if ("punish".equals(status)) {
                String result;
                if (red == blue) result = "draw";
                else if ("cross".equals(st.get("mode"))) result = (red > blue) == roomId.equals(st.get("hostRoomId")) ? "win" : "lose";
                else result = red > blue ? "red" : "blue";
                snap.put("result", result);
            }
        }
        return snap;
    }

    private void event(String roomId, String kind) {
        Map<String, Object> snap = snapshot(roomId);
        snap.put("biz", "yd.pk.v1");
        snap.put("kind", kind);
        s.roomEvents.send(roomId, "sys", snap);
    }
}
