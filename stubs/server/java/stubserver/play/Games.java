/*
 * Stand-in for the app's server, part 3: room games. The catalogue comes from the seed ("games"); the owner or an
 * admin opens a game session in a room, switches its game or closes it; users join (a reservation, confirmed by the
 * JOINED sync), get ready, leave; the captain (the first player) starts it once enough players are in and ready,
 * and reports PLAYING and SETTLED. Each change raises the session's version, and a call made at another version is
 * refused with 50018, which the app answers by refreshing and retrying. /games/code gives a player's game code.
 */
package stubserver.play;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Games {
    static final int VERSION_CONFLICT = 50018;
    private final StubServer s;
    private final Map<String, Map<String, Object>> rooms = PlayRoom.perRoom();

    Games(StubServer s) {
        this.s = s;
    }

    void register() {
        s.api("GET", "/games", c -> Db.row("items", s.db.table("games"), "refreshedAtMillis", System.currentTimeMillis()));
        s.api("POST", "/games/code", c -> {
            String me = c.me();
            Map<String, Object> g = rooms.get(c.str("lantaRenId"));
            if (g == null || !String.valueOf(g.get("sessionId")).equals(c.str("sessionId"))) throw new ApiError(PlayRoom.BAD_STATE, "游戏已结束");
            String code = "sud-" + UUID.randomUUID();
            s.db.insert("gameCodes", Db.row("code", code, "userId", me, "sessionId", g.get("sessionId"), "createdAt", System.currentTimeMillis()));
            return Db.row("code", code);
        });
        s.api("GET", "/rooms/{roomId}/game", c -> view(c.var("roomId"), c.me()));
        s.api("POST", "/rooms/{roomId}/game", c -> {
            String roomId = room(c);
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            Map<String, Object> g = rooms.get(roomId);
            if (g != null && !"CLOSED".equals(g.get("status"))) return view(roomId, c.me());
            Map<String, Object> game = game(c.str("mgId"));
            rooms.put(roomId, Db.row("lantaRenId", roomId, "sessionId", s.db.newId("gs"), "sudRoomId", "sud-" + roomId,
                    "mgId", game.get("mgId"), "gameName", game.get("name"), "status", "WAITING", "version", 1L,
                    "minPlayers", game.get("minPlayers"), "maxPlayers", game.get("maxPlayers"), "players", new ArrayList<Map<String, Object>>()));
            return changed(roomId, c.me());
        });
        step("/join", (c, g) -> {
            String me = c.me();
            if (player(g, me) != null) return;
            if (!List.of("WAITING", "SETTLED").contains(g.get("status"))) throw new ApiError(PlayRoom.BAD_STATE, "游戏进行中，暂不能加入");
            if (players(g).size() >= PlayRoom.num(g.get("maxPlayers"))) throw new ApiError(PlayRoom.BAD_STATE, "游戏人数已满");
            players(g).add(Db.row("userId", me, "nickname", PlayRoom.nickname(s.db, me), "avatarUrl", PlayRoom.avatar(s.db, me),
                    "status", "RESERVED", "ready", false, "reservationId", s.db.newId("rsv")));
            captain(g);
        });
        step("/leave", (c, g) -> {
            players(g).removeIf(p -> c.me().equals(p.get("userId")));
            captain(g);
        });
        step("/state-sync", (c, g) -> {
            String me = c.me();
            Map<String, Object> p = player(g, me);
            String action = c.str("action");
            boolean isCaptain = me.equals(g.get("captainUserId"));
            switch (String.valueOf(action)) {
                case "JOINED":
                    if (p == null || !String.valueOf(p.get("reservationId")).equals(c.str("reservationId"))) throw new ApiError(PlayRoom.BAD_STATE, "加入预留已失效");
                    p.put("status", "JOINED");
                    break;
                case "READY":
                case "UNREADY":
                    if (p == null || !"JOINED".equals(p.get("status"))) throw new ApiError(PlayRoom.BAD_STATE, "尚未加入游戏");
                    p.put("ready", "READY".equals(action));
                    break;
                case "PLAYING":
                    if (!isCaptain || !"STARTING".equals(g.get("status"))) throw new ApiError(PlayRoom.BAD_STATE, "游戏未在启动中");
                    g.put("status", "PLAYING");
                    break;
                case "START_FAILED":
                    if (!isCaptain || !"STARTING".equals(g.get("status"))) throw new ApiError(PlayRoom.BAD_STATE, "游戏未在启动中");
                    g.put("status", "WAITING");
                    break;
                case "SETTLED":
                    if (!isCaptain || !"PLAYING".equals(g.get("status"))) throw new ApiError(PlayRoom.BAD_STATE, "游戏未在进行中");
                    g.put("status", "SETTLED");
                    for (Map<String, Object> each : players(g)) each.put("ready", false);
                    break;
                default:
                    throw new ApiError(PlayRoom.BAD_STATE, "未知操作");
            }
        });
        step("/start", (c, g) -> {
            if (!c.me().equals(g.get("captainUserId"))) throw new ApiError(PlayRoom.NOT_ALLOWED, "仅队长可开始游戏");
            if (!canStart(g)) throw new ApiError(PlayRoom.BAD_STATE, "玩家人数不足或未全部准备");
            g.put("status", "STARTING");
        });
        step("/switch", (c, g) -> {
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            if (List.of("STARTING", "PLAYING").contains(g.get("status"))) throw new ApiError(PlayRoom.BAD_STATE, "游戏进行中，暂不能切换");
            Map<String, Object> game = game(c.str("targetMgId"));
            g.put("mgId", game.get("mgId"));
            g.put("gameName", game.get("name"));
            g.put("minPlayers", game.get("minPlayers"));
            g.put("maxPlayers", game.get("maxPlayers"));
            g.put("status", "WAITING");
            players(g).clear();
            g.remove("captainUserId");
        });
        step("/close", (c, g) -> {
            PlayRoom.controller(c, PlayRoom.NOT_ALLOWED);
            g.put("status", "CLOSED");
        });
    }

    private interface Step {
        void apply(Call c, Map<String, Object> game);
    }

    /** A change to the session {sessionId} at the version the caller saw. */
    private void step(String path, Step step) {
        s.api("POST", "/rooms/{roomId}/game/{sessionId}" + path, c -> {
            String roomId = room(c);
            Map<String, Object> g = rooms.get(roomId);
            if (g == null || !String.valueOf(g.get("sessionId")).equals(c.var("sessionId")) || "CLOSED".equals(g.get("status"))) {
                throw new ApiError(PlayRoom.BAD_STATE, "游戏已结束");
            }
            if (c.num("expectedVersion", -1) != PlayRoom.num(g.get("version"))) throw new ApiError(VERSION_CONFLICT, "游戏状态已变化");
            step.apply(c, g);
            g.put("version", PlayRoom.num(g.get("version")) + 1);
            return changed(roomId, c.me());
        });
    }

    private String room(Call c) {
        c.me();
        PlayRoom.room(s.db, c.var("roomId"));
        return c.var("roomId");
    }

    private Map<String, Object> game(String mgId) {
        return s.db.get("games", "mgId", mgId, PlayRoom.BAD_STATE);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> players(Map<String, Object> g) {
        return (List<Map<String, Object>>) g.get("players");
    }

    private static Map<String, Object> player(Map<String, Object> g, String userId) {
        for (Map<String, Object> p : players(g)) if (userId.equals(p.get("userId"))) return p;
        return null;
    }

    private static void captain(Map<String, Object> g) {
        if (player(g, String.valueOf(g.get("captainUserId"))) != null) return;
        if (players(g).isEmpty()) g.remove("captainUserId");
        else g.put("captainUserId", players(g).get(0).get("userId"));
    }

    private static boolean canStart(Map<String, Object> g) {
        if (!List.of("WAITING", "SETTLED").contains(g.get("status"))) return false;
        int joined = 0;
        for (Map<String, Object> p : players(g)) {
            if (!"JOINED".equals(p.get("status")) || !Boolean.TRUE.equals(p.get("ready"))) return false;
            joined++;
        }
        return joined >= PlayRoom.num(g.get("minPlayers"));
    }

    private Map<String, Object> changed(String roomId, String me) {
        s.roomEvents.send(roomId, "sys", Db.row("biz", "yd.room_game.v1", "lantaRenId", roomId));
        return view(roomId, me);
    }

    /** The session as [me] sees it: the capabilities are theirs, and the reservation their own. */
    private Map<String, Object> view(String roomId, String me) {
        PlayRoom.room(s.db, roomId);
        Map<String, Object> g = rooms.get(roomId);
        if (g == null) return null;
        Map<String, Object> v = new java.util.LinkedHashMap<>(g);
        boolean controls = PlayRoom.controls(s.db, roomId, me);
        boolean busy = List.of("STARTING", "PLAYING").contains(g.get("status"));
        Map<String, Object> self = player(g, me);
        v.put("gameSupported", true);
        v.put("canOpen", false);
        v.put("canSwitch", controls && !busy);
        v.put("canClose", controls);
        v.put("canJoin", self == null && !busy && players(g).size() < PlayRoom.num(g.get("maxPlayers")));
        v.put("canStart", me.equals(g.get("captainUserId")) && canStart(g));
        v.put("reservationId", self == null ? null : self.get("reservationId"));
        List<Map<String, Object>> players = new ArrayList<>();
        for (Map<String, Object> p : players(g)) {
            Map<String, Object> copy = new java.util.LinkedHashMap<>(p);
            copy.remove("reservationId");
            players.add(copy);
        }
        v.put("players", players);
        return v;
    }
}
