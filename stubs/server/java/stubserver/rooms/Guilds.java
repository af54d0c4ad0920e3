/*
 * Stand-in for the app's server, part 2: guilds. A user with an approved real name (table "realNames", userId and
 * status, part 1's) creates one and leads it; others, with one too, apply to join (table "guildJoins") and the leader,
 * an executive, a vice or an admin approves or rejects; members hold roles (leader, executive, vice, admin, member),
 * ask to leave (table "guildDepartures", reviewed by the leader or an executive) or are removed; a decision on a
 * request is told to its user (table "notifications"). The guild's rooms are the rooms of its guildId; its gift totals
 * and data centre are summed from table "giftTxns" (part 4's): received by its members, or in its rooms, since the
 * period's start (day, week, month; anything else: all time).
 */
package stubserver.rooms;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Db;
import stubserver.StubServer;

/**
 * Registers the guild routes, each reading and changing the shared Db tables directly; role()
 * checks the caller's membership role and realNamed() gates creating and joining. A join or leave
 * request is a pending row whose review sets its state, on approval adds or removes the member
 * row, and writes a notification. Gift figures come from member(), summing coinMinor of giftTxns
 * received at or after since; members() sorts them highest first, totalGift adds them, and
 * ranked() orders guilds by that total for detail's 1-based rank. The people route filters by
 * nickname or showId, then pages.
 */
final class Guilds extends Part {
    static final int REAL_NAME_REQUIRED = 40010;
    static final int IN_A_GUILD = 40020;

    Guilds(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.api("GET", "/guilds", call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : ranked()) {
                out.add(Db.row("guildId", g.get("guildId"), "guildShowId", g.get("showId"), "name", g.get("name"),
                        "avatarUrl", g.get("avatarUrl"), "leaderName", nickname((String) g.get("leaderUserId")),
                        "memberCount", db.where("guildMembers", "guildId", g.get("guildId")).size(), "totalGift", totalGift(g),
                        "roomCount", (long) db.where("rooms", "guildId", g.get("guildId")).size()));
            }
            return out;
        });
        server.api("GET", "/guilds/mine", call -> {
            String me = call.me();
            Map<String, Object> m = db.find("guildMembers", "userId", me);
            if (m != null) {
                Map<String, Object> g = guild((String) m.get("guildId"));
                return Db.row("guildId", g.get("guildId"), "guildShowId", g.get("showId"), "name", g.get("name"),
                        "avatarUrl", g.get("avatarUrl"), "status", "approved", "role", m.get("role"),
                        "leavePending", find("guildDepartures", "userId", me, "state", "pending") != null);
            }
            Map<String, Object> join = find("guildJoins", "userId", me, "state", "pending");
            if (join == null) return null;
            Map<String, Object> g = guild((String) join.get("guildId"));
            return Db.row("guildId", g.get("guildId"), "guildShowId", g.get("showId"), "name", g.get("name"),
                    "avatarUrl", g.get("avatarUrl"), "status", "pending", "role", "member");
        });
        server.api("POST", "/guilds", call -> {
            String me = realNamed(call.me());
            if (db.find("guildMembers", "userId", me) != null) throw new ApiError(IN_A_GUILD, "你已加入公会");
            String name = call.str("name");
            if (name == null || name.trim().isEmpty()) throw new ApiError(BAD_REQUEST, "请填写公会名称");
            if (db.find("guilds", "name", name.trim()) != null) throw new ApiError(BAD_REQUEST, "公会名称已存在");
            Map<String, Object> g = db.insert("guilds", Db.row("guildId", db.newId("g"), "showId", db.newShowId(), "name", name.trim(),
                    "intro", call.str("intro"), "avatarUrl", call.str("avatarKey"), "leaderUserId", me, "createdAt", now()));
            db.table("guildJoins").removeIf(j -> me.equals(j.get("userId")) && "pending".equals(j.get("state")));
            db.insert("guildMembers", Db.row("guildId", g.get("guildId"), "userId", me, "role", "leader", "joinedAt", now()));
            return Db.row("guildId", g.get("guildId"), "guildShowId", g.get("showId"), "status", "approved");
        });
        server.api("GET", "/guilds/of/{userId}", call -> {
            Map<String, Object> m = db.find("guildMembers", "userId", call.var("userId"));
            return m == null ? null : detail(guild((String) m.get("guildId")));
        });
        server.api("GET", "/guilds/{guildId}", call -> detail(guild(call.var("guildId"))));
        server.api("GET", "/guilds/{guildId}/members", call -> members(guild(call.var("guildId")), 0));
        server.api("POST", "/guilds/{guildId}/join", call -> {
            String me = realNamed(call.me());
            Map<String, Object> g = guild(call.var("guildId"));
            if (db.find("guildMembers", "userId", me) != null) throw new ApiError(IN_A_GUILD, "你已加入公会");
            if (find("guildJoins", "userId", me, "state", "pending") != null) throw new ApiError(IN_A_GUILD, "入会申请待审批");
            db.insert("guildJoins", Db.row("requestId", db.newId("gj"), "guildId", g.get("guildId"), "userId", me, "state", "pending",
                    "submittedAt", now()));
            return null;
        });
        server.api("GET", "/guilds/{guildId}/applications", call -> {
            Map<String, Object> g = guild(call.var("guildId"));
            role(g, call.me(), "leader", "executive", "vice", "admin");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> j : db.where("guildJoins", "guildId", g.get("guildId"))) {
                if ("pending".equals(j.get("state"))) out.add(member(Db.row("userId", j.get("userId"), "role", "member"), 0));
            }
            return out;
        });
        server.api("POST", "/guilds/{guildId}/members/{userId}/approve", call -> decideJoin(call.var("guildId"), call.me(), call.var("userId"), true));
        server.api("POST", "/guilds/{guildId}/members/{userId}/reject", call -> decideJoin(call.var("guildId"), call.me(), call.var("userId"), false));
        server.api("POST", "/guilds/{guildId}/leave", call -> {
            String me = call.me();
            Map<String, Object> m = find("guildMembers", "guildId", call.var("guildId"), "userId", me);
            if (m == null) throw new ApiError(NOT_FOUND, "你不在该公会");
            if ("leader".equals(m.get("role"))) throw new ApiError(FORBIDDEN, "会长不能退出公会");
            if (find("guildDepartures", "userId", me, "state", "pending") != null) throw new ApiError(BAD_REQUEST, "退会申请待审批");
            db.insert("guildDepartures", Db.row("requestId", db.newId("gd"), "guildId", m.get("guildId"), "userId", me,
                    "state", "pending", "submittedAt", now()));
            return null;
        });
        server.api("POST", "/guilds/{guildId}/departures/{requestId}/review", call -> {
            Map<String, Object> g = guild(call.var("guildId"));
            role(g, call.me(), "leader", "executive");
            Map<String, Object> d = db.get("guildDepartures", "requestId", call.var("requestId"), NOT_FOUND);
            if (!g.get("guildId").equals(d.get("guildId")) || !"pending".equals(d.get("state"))) throw new ApiError(NOT_FOUND, "申请已处理");
            boolean approved = call.bool("approved");
            d.put("state", approved ? "approved" : "rejected");
            if (approved) remove("guildMembers", "guildId", g.get("guildId"), "userId", d.get("userId"));
            notify((String) d.get("userId"), call.me(), "退会申请", "你退出公会 " + g.get("name") + " 的申请" + (approved ? "已通过" : "未通过"),
                    (String) g.get("guildId"));
            return null;
        });
        server.api("PUT", "/guilds/{guildId}/members/{userId}/role", call -> {
            Map<String, Object> g = guild(call.var("guildId"));
            role(g, call.me(), "leader", "executive");
            String to = call.str("role");
            if (!"executive".equals(to) && !"vice".equals(to) && !"admin".equals(to) && !"member".equals(to)) throw new ApiError(BAD_REQUEST, "无效的角色");
            target(g, call.var("userId")).put("role", to);
            return null;
        });
        server.api("DELETE", "/guilds/{guildId}/members/{userId}", call -> {
            Map<String, Object> g = guild(call.var("guildId"));
            role(g, call.me(), "leader", "executive");
            db.table("guildMembers").remove(target(g, call.var("userId")));
            return null;
        });
        server.api("GET", "/guilds/{guildId}/people", call -> {
            String me = call.me();
            Map<String, Object> g = guild(call.var("guildId"));
            String tab = call.query("tab") == null ? "members" : call.query("tab");
            String q = call.query("q") == null ? "" : call.query("q").trim();
            Map<String, Object> mine = find("guildMembers", "guildId", g.get("guildId"), "userId", me);
            String myRole = mine == null ? "" : String.valueOf(mine.get("role"));
            boolean manage = "leader".equals(myRole) || "executive".equals(myRole);
            boolean approveJoin = manage || "vice".equals(myRole) || "admin".equals(myRole);
            List<Map<String, Object>> all = new ArrayList<>();
            if ("members".equals(tab)) {
                for (Map<String, Object> m : members(g, 0)) all.add(Db.row("member", m, "state", "approved"));
            } else if ("applications".equals(tab) ? approveJoin : manage) {
                for (Map<String, Object> x : db.where("applications".equals(tab) ? "guildJoins" : "guildDepartures", "guildId", g.get("guildId"))) {
                    all.add(0, Db.row("member", member(Db.row("userId", x.get("userId"), "role", "member"), 0), "requestId", x.get("requestId"),
                            "state", x.get("state"), "submittedAt", time(num(x.get("submittedAt")))));
                }
            }
            all.removeIf(p -> !q.isEmpty() && !String.valueOf(((Map<?, ?>) p.get("member")).get("nickname")).contains(q)
                    && !String.valueOf(((Map<?, ?>) p.get("member")).get("showId")).contains(q));
            int page = Math.max(0, call.queryInt("page", 0));
            int size = Math.max(1, call.queryInt("size", 20));
            List<Map<String, Object>> items = all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size));
            long executives = db.where("guildMembers", "guildId", g.get("guildId")).stream().filter(m -> "executive".equals(m.get("role"))).count();
            long vices = db.where("guildMembers", "guildId", g.get("guildId")).stream().filter(m -> "vice".equals(m.get("role"))).count();
            return Db.row("items", new ArrayList<>(items), "total", (long) all.size(), "page", page, "size", size, "canManage", manage,
                    "canApproveJoin", approveJoin, "canApproveExit", manage, "executiveCount", executives, "viceCount", vices);
        });
        server.api("GET", "/guilds/{guildId}/rooms", call -> rooms(guild(call.var("guildId")), call.userId, false));
        server.api("GET", "/guilds/{guildId}/hot-rooms", call -> rooms(guild(call.var("guildId")), call.userId, true));
        server.api("GET", "/guilds/{guildId}/data-center", call -> {
            Map<String, Object> g = guild(call.var("guildId"));
            long since = since(call.query("period"));
            List<Map<String, Object>> ranking = members(g, since);
            long total = 0;
            for (Map<String, Object> m : ranking) total += num(m.get("giftValue"));
            return Db.row("guildId", g.get("guildId"), "guildShowId", g.get("showId"), "name", g.get("name"), "period", call.query("period"),
                    "totalGift", total, "memberCount", ranking.size(), "ranking", ranking);
        });
        server.api("GET", "/guilds/{guildId}/data-center/rooms", call -> {
            Map<String, Object> g = guild(call.var("guildId"));
            long since = since(call.query("period"));
            List<Map<String, Object>> ranking = new ArrayList<>();
            long total = 0;
            for (Map<String, Object> r : db.where("rooms", "guildId", g.get("guildId"))) {
                long value = 0;
                for (Map<String, Object> t : db.where("giftTxns", "roomId", r.get("roomId"))) if (num(t.get("createdAt")) >= since) value += num(t.get("coinMinor"));
                total += value;
                String owner = (String) r.get("ownerUserId");
                ranking.add(Db.row("roomId", r.get("roomId"), "name", r.get("name"), "coverUrl", url(r.get("coverUrl")), "ownerId", owner,
                        "ownerShowId", userField(owner, "showId"), "ownerNickname", nickname(owner), "ownerAvatar", userField(owner, "avatarUrl"),
                        "status", r.get("status"), "giftValue", value));
            }
            ranking.sort(Comparator.comparingLong(x -> -num(x.get("giftValue"))));
            return Db.row("guildId", g.get("guildId"), "guildShowId", g.get("showId"), "name", g.get("name"), "period", call.query("period"),
                    "totalGift", total, "roomCount", ranking.size(), "ranking", ranking);
        });
    }

    private Map<String, Object> guild(String guildId) {
        return db.get("guilds", "guildId", guildId, NOT_FOUND);
    }

    /** [me]'s membership of [g] when their role is one of [roles], else 40300. */
    private void role(Map<String, Object> g, String me, String... roles) {
        Map<String, Object> m = find("guildMembers", "guildId", g.get("guildId"), "userId", me);
        for (String r : roles) if (m != null && r.equals(m.get("role"))) return;
        throw new ApiError(FORBIDDEN, "无权限操作");
    }

    /** A member of [g] other than its leader. */
    private Map<String, Object> target(Map<String, Object> g, String userId) {
        Map<String, Object> m = find("guildMembers", "guildId", g.get("guildId"), "userId", userId);
        if (m == null) throw new ApiError(NOT_FOUND, "该用户不在公会");
        if ("leader".equals(m.get("role"))) throw new ApiError(FORBIDDEN, "不能操作会长");
        return m;
    }

    private Object decideJoin(String guildId, String me, String userId, boolean approve) {
        Map<String, Object> g = guild(guildId);
        role(g, me, "leader", "executive", "vice", "admin");
        Map<String, Object> j = null;
        for (Map<String, Object> x : db.where("guildJoins", "guildId", guildId)) if (userId.equals(x.get("userId")) && "pending".equals(x.get("state"))) j = x;
        if (j == null) throw new ApiError(NOT_FOUND, "申请已处理");
        if (approve && db.find("guildMembers", "userId", userId) != null) throw new ApiError(IN_A_GUILD, "该用户已加入其他公会");
        j.put("state", approve ? "approved" : "rejected");
        if (approve) db.insert("guildMembers", Db.row("guildId", guildId, "userId", userId, "role", "member", "joinedAt", now()));
        notify(userId, me, "入会申请", "你加入公会 " + g.get("name") + " 的申请" + (approve ? "已通过" : "未通过"), guildId);
        return null;
    }

    /** Tells [userId] of a decision on their request (table "notifications", part 5's). */
    private void notify(String userId, String actor, String title, String content, String guildId) {
        db.insert("notifications", Db.row("notificationId", db.newId("n"), "userId", userId, "type", "system", "title", title,
                "content", content, "refType", "guild", "refId", guildId, "actorUserId", actor, "actorNickname", nickname(actor),
                "actorAvatarUrl", userField(actor, "avatarUrl"), "read", false, "createdAt", now()));
    }

    /** The members of [g] with the gifts they received since [since], most first. */
    private List<Map<String, Object>> members(Map<String, Object> g, long since) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : db.where("guildMembers", "guildId", g.get("guildId"))) out.add(member(m, since));
        out.sort(Comparator.comparingLong(x -> -num(x.get("giftValue"))));
        return out;
    }

    private Map<String, Object> member(Map<String, Object> m, long since) {
        String uid = (String) m.get("userId");
        long value = 0;
        for (Map<String, Object> t : db.where("giftTxns", "receiverId", uid)) if (num(t.get("createdAt")) >= since) value += num(t.get("coinMinor"));
        return Db.row("userId", uid, "showId", userField(uid, "showId"), "nickname", nickname(uid), "avatarUrl", userField(uid, "avatarUrl"),
                "role", m.get("role"), "giftValue", value, "gender", userField(uid, "gender"));
    }

    private long totalGift(Map<String, Object> g) {
        long total = 0;
        for (Map<String, Object> m : members(g, 0)) total += num(m.get("giftValue"));
        return total;
    }

    /** [userId], once their real name is approved (else REAL_NAME_REQUIRED, which the app answers with the real-name page). */
    private String realNamed(String userId) {
        Map<String, Object> realName = db.find("realNames", "userId", userId);
        if (realName == null || !"approved".equals(realName.get("status"))) throw new ApiError(REAL_NAME_REQUIRED, "请先完成实名认证");
        return userId;
    }

    private List<Map<String, Object>> ranked() {
        List<Map<String, Object>> out = new ArrayList<>(db.table("guilds"));
        out.sort(Comparator.comparingLong(g -> -totalGift(g)));
        return out;
    }

    private Map<String, Object> detail(Map<String, Object> g) {
        String leader = (String) g.get("leaderUserId");
        List<Map<String, Object>> members = members(g, 0);
        long total = 0;
        for (Map<String, Object> m : members) total += num(m.get("giftValue"));
        return Db.row("guildId", g.get("guildId"), "guildShowId", g.get("showId"), "name", g.get("name"), "intro", g.get("intro"),
                "avatarUrl", g.get("avatarUrl"), "leader", Db.row("userId", leader, "showId", userField(leader, "showId"),
                        "nickname", nickname(leader), "avatarUrl", userField(leader, "avatarUrl"), "gender", userField(leader, "gender"),
                        "region", userField(leader, "region")),
                "totalGift", total, "memberCount", members.size(), "rank", ranked().indexOf(g) + 1, "members", members);
    }

    /** The guild's rooms as RoomViews; hot: the open ones by heat, six at most. */
    private List<Map<String, Object>> rooms(Map<String, Object> g, String me, boolean hot) {
        List<Map<String, Object>> rooms = new ArrayList<>(db.where("rooms", "guildId", g.get("guildId")));
        if (hot) {
            rooms.removeIf(r -> !"open".equals(r.get("status")));
            rooms.sort(Comparator.comparingLong(r -> -num(r.get("heat"))));
            if (rooms.size() > 6) rooms = rooms.subList(0, 6);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rooms) out.add(RoomLists.view(this, r, me));
        return out;
    }

    /** The start of the period that holds now: day, week (from Monday), month; else 0. */
    static long since(String period) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("week".equals(period)) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if ("month".equals(period)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (!"day".equals(period)) {
            return 0;
        }
        return c.getTimeInMillis();
    }
}
