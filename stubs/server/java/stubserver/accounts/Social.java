/*
 * Stand-in for the app's server, part 1: the social graph. One follow graph (table "follows": followerId,
 * followeeId, createdAt) that /follows and /friends both move (friends are mutual follows; a follow tells the
 * followee in table "notifications"), relatives and relation dissolution (paid from the wallet), blocks and
 * reports.
 */
package stubserver.accounts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Social {
    private final StubServer server;
    private final Db db;
    private final Users users;

    Social(StubServer server, Users users) {
        this.server = server;
        this.db = server.db;
        this.users = users;
    }

    void register() {
        server.api("POST", "/follows/{userId}", call -> follow(call.me(), call.var("userId")));
        server.api("DELETE", "/follows/{userId}", call -> unfollow(call.me(), call.var("userId")));
        server.api("POST", "/friends", call -> follow(call.me(), call.str("userId")));
        server.api("DELETE", "/friends/{userId}", call -> unfollow(call.me(), call.var("userId")));
        server.api("GET", "/follows", call -> list(call, "followerId", "followeeId", false));
        server.api("GET", "/follows/followers", call -> list(call, "followeeId", "followerId", false));
        server.api("GET", "/friends", call -> list(call, "followerId", "followeeId", true));

        server.api("GET", "/relatives", call -> relatives(call.me()));
        server.api("GET", "/users/{userId}/relatives/summary", call -> relatives((String) users.get(call.var("userId")).get("userId")));
        server.api("GET", "/users/{userId}/relatives/links", call -> relatives((String) users.get(call.var("userId")).get("userId")));
        server.api("POST", "/relations/{relationId}/dissolution-requests", call -> {
            Map<String, Object> r = relation(call.me(), call.var("relationId"));
            String other = other(r, call.me());
            for (Map<String, Object> q : db.where("relationRequests", "relationId", r.get("relationId"))) {
                if ("pending".equals(q.get("status"))) return q;
            }
            return db.insert("relationRequests", Db.row("requestId", db.newId("rq"), "relationId", r.get("relationId"),
                    "relationName", r.get("relationName"), "senderId", call.me(), "recipientId", other, "status", "pending"));
        });
        server.api("POST", "/relations/{relationId}/dissolve", call -> {
            Map<String, Object> r = relation(call.me(), call.var("relationId"));
            long cost = r.get("dissolveCoinMinor") instanceof Number ? ((Number) r.get("dissolveCoinMinor")).longValue() : 0L;
            long balance = server.wallet.debit(call.me(), "coinMinor", cost, "relation-dissolve " + r.get("relationId"));
            db.table("relations").remove(r);
            return Db.row("coinMinor", balance);
        });

        server.api("GET", "/blocks", call -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : db.where("blocks", "userId", call.me())) {
                Map<String, Object> u = db.find("users", "userId", b.get("blockedUserId"));
                if (u != null) out.add(users.row(u));
            }
            return out;
        });
        server.api("DELETE", "/blocks/{userId}", call -> {
            String me = call.me();
            db.table("blocks").removeIf(b -> me.equals(b.get("userId")) && call.var("userId").equals(b.get("blockedUserId")));
            return null;
        });

        server.api("POST", "/reports", call -> {
            String me = call.me();
            String content = call.str("content");
            if (call.str("type") == null || content == null || content.trim().isEmpty()) throw new ApiError(10061, "请填写举报内容");
            List<Object> images = new ArrayList<>();
            Object keys = call.json().get("evidenceKeys");
            if (keys instanceof List) for (Object k : (List<?>) keys) images.add(users.fileUrl(String.valueOf(k)));
            db.insert("reports", Db.row("publicId", db.newId("rp"), "userId", me, "type", call.str("type"),
                    "targetType", call.str("targetType"), "targetId", call.str("targetId"), "reason", call.str("reason"),
                    "content", content.trim(), "status", "pending", "evidenceImages", images, "createdAt", Accounts.now()));
            return null;
        });
        server.api("GET", "/reports", call -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : db.where("reports", "userId", call.me())) {
                if (call.query("type") != null && !call.query("type").isEmpty() && !call.query("type").equals(r.get("type"))) continue;
                Map<String, Object> dto = new java.util.LinkedHashMap<>(r);
                dto.remove("userId");
                dto.put("createdAt", Accounts.time(r.get("createdAt")));
                out.add(0, dto);
            }
            return out;
        });
    }

    private Object follow(String me, String target) {
        String id = (String) users.get(target).get("userId");
        if (id.equals(me)) throw new ApiError(10060, "不能关注自己");
        if (!users.follows(me, id)) {
            db.insert("follows", Db.row("followerId", me, "followeeId", id, "createdAt", Accounts.now()));
            Map<String, Object> fan = users.get(me);
            db.insert("notifications", Db.row("notificationId", db.newId("n"), "userId", id, "type", "interact",
                    "title", "新增粉丝", "content", fan.get("nickname") + " 关注了你", "refType", "follow", "refId", me,
                    "actorUserId", me, "actorNickname", fan.get("nickname"), "actorAvatarUrl", fan.get("avatarUrl"),
                    "read", false, "createdAt", Accounts.now()));
        }
        return Db.row("isFriend", users.follows(id, me));
    }

    private Object unfollow(String me, String target) {
        db.table("follows").removeIf(f -> me.equals(f.get("followerId")) && target.equals(f.get("followeeId")));
        return null;
    }

    /** The users on the [to] side of [me]'s rows on the [from] side (friends: only mutual ones), filtered by q. */
    private Object list(Call call, String from, String to, boolean mutual) {
        String me = call.me();
        String q = call.query("q") == null ? "" : call.query("q").trim().toLowerCase();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : db.where("follows", from, me)) {
            String other = (String) f.get(to);
            if (mutual && !users.follows(other, me)) continue;
            Map<String, Object> u = db.find("users", "userId", other);
            if (u == null) continue;
            if (!q.isEmpty() && !String.valueOf(u.get("nickname")).toLowerCase().contains(q) && !String.valueOf(u.get("showId")).contains(q)) continue;
            Map<String, Object> row = users.row(u);
            row.put(mutual ? "addedAt" : "createdAt", Accounts.time(f.get("createdAt")));
            out.add(0, row);
        }
        return out;
    }

    private List<Object> relatives(String userId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : db.table("relations")) {
            if (!userId.equals(r.get("userA")) && !userId.equals(r.get("userB"))) continue;
            Map<String, Object> u = db.find("users", "userId", other(r, userId));
            if (u == null) continue;
            Map<String, Object> dto = users.row(u);
            for (String k : new String[] {"relationId", "relationCode", "relationName", "level", "source", "dissolveCoinMinor", "cardId"}) {
                dto.put(k, r.get(k));
            }
            dto.put("boundAt", Accounts.time(r.get("boundAt")));
            dto.put("dissolvable", true);
            out.add(dto);
        }
        return out;
    }

    private Map<String, Object> relation(String me, String relationId) {
        Map<String, Object> r = db.get("relations", "relationId", relationId, 10404);
        if (!me.equals(r.get("userA")) && !me.equals(r.get("userB"))) throw new ApiError(10403, "不是你的亲友关系");
        return r;
    }

    private static String other(Map<String, Object> r, String me) {
        return (String) (me.equals(r.get("userA")) ? r.get("userB") : r.get("userA"));
    }
}
