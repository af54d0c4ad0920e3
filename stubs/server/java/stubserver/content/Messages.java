/*
 * Stand-in for the app's server, part 5: the message centre. Notifications (table "notifications": notificationId,
 * userId, type system/interact/recruit/inbox, title, content, refType, refId, actorUserId, read, createdAt; any part
 * may add rows) with read flags and the overview; greetings (table "greetings": id, userId (none for the official
 * ones), content, usedCount) and their use on a user; the new-user recommendations and room newbies (part 1's users).
 */
package stubserver.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Messages {
    private final Db db;

    Messages(Db db) {
        this.db = db;
    }

    void register(StubServer server) {
        server.api("GET", "/notifications", call -> Kit.page(call, notices(call.me(), call.query("type")), 20));
        server.api("GET", "/notifications/overview", call -> {
            String me = call.me();
            long orderUnread = 0;
            for (Map<String, Object> n : db.where("notifications", "userId", me)) {
                if (!Kit.flag(n, "read") && "order".equals(n.get("refType"))) orderUnread++;
            }
            return Db.row("system", bucket(me, "system"), "interact", bucket(me, "interact"), "recruit", bucket(me, "recruit"),
                    "orderUnread", orderUnread);
        });
        server.api("POST", "/notifications/{notificationId}/read", call -> {
            Map<String, Object> n = db.find("notifications", "notificationId", call.var("notificationId"));
            if (n == null || !call.me().equals(n.get("userId"))) throw new ApiError(40400, "通知不存在");
            n.put("read", true);
            return null;
        });
        server.api("POST", "/notifications/read-all", call -> {
            String me = call.me();
            for (Map<String, Object> n : db.where("notifications", "userId", me)) {
                if (ofType(n, call.query("type"))) n.put("read", true);
            }
            return null;
        });

        server.api("GET", "/greetings", call -> {
            String me = call.me();
            List<Map<String, Object>> official = new ArrayList<>();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> g : db.table("greetings")) {
                if (g.get("userId") == null) official.add(greeting(g, false));
                else if (me.equals(g.get("userId"))) mine.add(greeting(g, true));
            }
            return Db.row("official", official, "mine", mine);
        });
        server.api("POST", "/greetings", call -> {
            long id = 0;
            for (Map<String, Object> g : db.table("greetings")) id = Math.max(id, Kit.num(g, "id"));
            return greeting(db.insert("greetings", Db.row("id", id + 1, "userId", call.me(), "content", Kit.required(call, "content"),
                    "usedCount", 0L)), true);
        });
        server.api("PUT", "/greetings/{id}", call -> {
            Map<String, Object> g = mine(call);
            g.put("content", Kit.required(call, "content"));
            return greeting(g, true);
        });
        server.api("DELETE", "/greetings/{id}", call -> {
            db.table("greetings").remove(mine(call));
            return null;
        });
        server.api("POST", "/greetings/{id}/use", call -> {
            String me = call.me();
            Map<String, Object> g = db.get("greetings", "id", call.var("id"), 40400);
            if (g.get("userId") != null && !me.equals(g.get("userId"))) throw new ApiError(40400, "招呼语不存在");
            String target = call.str("targetUserId");
            g.put("usedCount", Kit.num(g, "usedCount") + 1);
            if (target != null && !target.isEmpty()) {
                Kit.notify(db, target, "interact", Kit.nickname(db, me) + " 向你打了招呼", (String) g.get("content"), "greeting", me, me);
            }
            return null;
        });

        server.api("GET", "/message/new-user-recommendations/access", call -> {
            String me = call.me();
            Map<String, Object> t = db.find("talents", "userId", me);
            return db.find("rooms", "ownerUserId", me) != null || "approved".equals(Kit.str(t, "status"));
        });
        server.api("GET", "/message/new-user-recommendations", call -> Kit.numbered(call, newbies(call.me()), 20));
        server.api("GET", "/room-newbies", call -> Kit.numbered(call, newbies(call.me()), 20));
    }

    /** The caller's notifications of [type], newest first ("inbox", the app's notice page, holds every type). */
    private List<Map<String, Object>> notices(String me, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : db.where("notifications", "userId", me)) {
            if (ofType(n, type)) out.add(0, dto(n));
        }
        return out;
    }

    private static boolean ofType(Map<String, Object> n, String type) {
        if (type == null || type.isEmpty()) return true;
        Object t = n.get("type");
        if ("inbox".equals(type)) return true;
        if ("interact".equals(type)) return "interact".equals(t) || "inbox".equals(t);
        return type.equals(t);
    }

    private Map<String, Object> bucket(String me, String type) {
        List<Map<String, Object>> all = notices(me, type);
        long unread = 0;
        for (Map<String, Object> n : all) if (!Kit.flag(n, "read")) unread++;
        return Db.row("unread", unread, "latest", all.isEmpty() ? null : all.get(0));
    }

    private Map<String, Object> dto(Map<String, Object> n) {
        String actor = Kit.str(n, "actorUserId");
        Map<String, Object> a = actor == null ? null : Kit.author(db, actor);
        return Db.row("notificationId", n.get("notificationId"), "type", n.get("type"), "title", n.get("title"), "content", n.get("content"),
                "refType", n.get("refType"), "refId", n.get("refId"), "read", Kit.flag(n, "read"), "createdAt", Kit.time(n.get("createdAt")),
                "actorUserId", actor, "actorNickname", a == null ? null : a.get("nickname"), "actorAvatarUrl", a == null ? null : a.get("avatarUrl"));
    }

    private static Map<String, Object> greeting(Map<String, Object> g, boolean mine) {
        return Db.row("id", g.get("id"), "content", g.get("content"), "mine", mine);
    }

    private Map<String, Object> mine(Call call) {
        Map<String, Object> g = db.find("greetings", "id", call.var("id"));
        if (g == null || !call.me().equals(g.get("userId"))) throw new ApiError(40400, "招呼语不存在");
        return g;
    }

    /** Users other than the caller (and the server's sender "sys"), newest first. */
    private List<Map<String, Object>> newbies(String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : db.table("users")) {
            String id = Kit.str(u, "userId");
            if (id == null || id.equals(me) || "sys".equals(id)) continue;
            out.add(0, Db.row("userId", id, "nickname", u.get("nickname"), "avatarUrl", u.get("avatarUrl"), "showId", Kit.str(u, "showId"),
                    "createdAt", Kit.time(u.get("createdAt")), "gender", u.get("gender")));
        }
        return out;
    }
}
