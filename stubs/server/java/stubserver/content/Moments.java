/*
 * Stand-in for the app's server, part 5: moments (table "moments": momentId, authorId, content, imageKeys (the
 * objectKeys of part 1's uploads, as the app sends them), showIpRegion, ipRegion, status, selfOnly, createdAt), their
 * likes ("momentLikes"), favourites ("momentFavorites") and comments. With no reviewer here, a published moment is
 * approved at once; the IP region shown is the author's (part 1's users.ipRegion). A moment only its author may see (selfOnly, or not approved) is shown to its author alone.
 */
package stubserver.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import stubserver.ApiError;
import stubserver.Call;
import stubserver.Db;
import stubserver.StubServer;

final class Moments {
    private final Db db;
    private final Comments comments;

    Moments(Db db) {
        this.db = db;
        this.comments = new Comments(db, "momentComments", "momentId", "moments", "moment_comment");
    }

    void register(StubServer server) {
        server.api("GET", "/moments", this::list);
        server.api("POST", "/moments", call -> publish(call, null));
        server.api("POST", "/moments/{momentId}/resubmit", call -> publish(call, mine(call)));
        server.api("GET", "/moments/{momentId}", call -> {
            Map<String, Object> m = visible(call);
            return Db.row("moment", dto(m, call.me()), "comments", comments.roots((String) m.get("momentId")));
        });
        server.api("POST", "/moments/{momentId}/like", this::like);
        server.api("PUT", "/moments/{momentId}/favorite", this::favorite);
        server.api("PUT", "/moments/{momentId}/visibility", call -> {
            mine(call).put("selfOnly", call.bool("selfOnly"));
            return null;
        });
        server.api("DELETE", "/moments/{momentId}", call -> {
            String id = (String) mine(call).get("momentId");
            for (String t : new String[] {"moments", "momentLikes", "momentFavorites", "momentComments"}) {
                db.table(t).removeIf(r -> id.equals(r.get("momentId")));
            }
            return null;
        });
        server.api("POST", "/moments/{momentId}/comments", call -> comments.add(call, visible(call), "评论了你的动态"));
        server.api("GET", "/moments/{momentId}/comments/{commentId}/replies",
                call -> comments.replies(call, (String) visible(call).get("momentId"), call.var("commentId")));
        server.api("DELETE", "/moments/{momentId}/comments/{commentId}",
                call -> comments.delete(call, call.var("momentId"), call.var("commentId")));
    }

    /** The feed, newest first: an author's moments (userId), those matching a keyword, or those of followed users (tab follow). */
    private Object list(Call call) {
        String me = call.me();
        String userId = call.query("userId");
        String keyword = call.query("keyword") == null ? "" : call.query("keyword").trim().toLowerCase(Locale.ROOT);
        boolean follow = "follow".equals(call.query("tab")) || "following".equals(call.query("tab"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : db.table("moments")) {
            String author = (String) m.get("authorId");
            if (!canSee(m, me) || userId != null && !userId.isEmpty() && !userId.equals(author)) continue;
            if (follow && !Kit.follows(db, me, author)) continue;
            if (!keyword.isEmpty() && !String.valueOf(m.get("content")).toLowerCase(Locale.ROOT).contains(keyword)
                    && !Kit.nickname(db, author).toLowerCase(Locale.ROOT).contains(keyword)) continue;
            out.add(0, dto(m, me));
        }
        return Kit.page(call, out, 20);
    }

    private Object publish(Call call, Map<String, Object> old) {
        String me = call.me();
        String content = call.str("content") == null ? "" : call.str("content").trim();
        Object keys = call.json().get("imageKeys");
        List<?> images = keys instanceof List ? (List<?>) keys : List.of();
        if (content.isEmpty() && images.isEmpty()) throw new ApiError(40001, "内容不能为空");
        if (images.size() > 9) throw new ApiError(40001, "最多 9 张图片");
        Map<String, Object> m = old != null ? old : db.insert("moments", Db.row("momentId", db.newId("m"), "authorId", me,
                "selfOnly", false, "createdAt", Kit.now()));
        m.put("content", content.isEmpty() ? null : content);
        m.put("imageKeys", new ArrayList<>(images));
        m.put("showIpRegion", call.bool("showIpRegion"));
        m.put("ipRegion", call.bool("showIpRegion") ? Kit.str(db.find("users", "userId", me), "ipRegion") : null);
        m.put("status", "approved");
        m.put("reviewReason", null);
        return Db.row("momentId", m.get("momentId"));
    }

    /** Likes the moment, or takes the like back when the caller has liked it. */
    private Object like(Call call) {
        String me = call.me();
        Map<String, Object> m = visible(call);
        String id = (String) m.get("momentId");
        boolean liked = db.table("momentLikes").removeIf(r -> id.equals(r.get("momentId")) && me.equals(r.get("userId")));
        if (!liked) {
            db.insert("momentLikes", Db.row("momentId", id, "userId", me, "createdAt", Kit.now()));
            Kit.notify(db, (String) m.get("authorId"), "interact", "赞了你的动态", m.get("content") == null ? "" : (String) m.get("content"),
                    "moment_like", id, me);
        }
        return Db.row("liked", !liked, "likeCount", db.where("momentLikes", "momentId", id).size());
    }

    private Object favorite(Call call) {
        String me = call.me();
        String id = (String) visible(call).get("momentId");
        db.table("momentFavorites").removeIf(r -> id.equals(r.get("momentId")) && me.equals(r.get("userId")));
        if (call.bool("favorited")) db.insert("momentFavorites", Db.row("momentId", id, "userId", me, "createdAt", Kit.now()));
        return Db.row("favorited", call.bool("favorited"), "favoriteCount", db.where("momentFavorites", "momentId", id).size());
    }

    private boolean canSee(Map<String, Object> m, String me) {
        return me.equals(m.get("authorId")) || "approved".equals(m.get("status")) && !Kit.flag(m, "selfOnly");
    }

    private Map<String, Object> visible(Call call) {
        Map<String, Object> m = db.find("moments", "momentId", call.var("momentId"));
        if (m == null || !canSee(m, call.me())) throw new ApiError(40400, "动态不存在");
        return m;
    }

    private Map<String, Object> mine(Call call) {
        Map<String, Object> m = db.get("moments", "momentId", call.var("momentId"), 40400);
        if (!call.me().equals(m.get("authorId"))) throw new ApiError(40300, "只能操作自己的动态");
        return m;
    }

    private Map<String, Object> dto(Map<String, Object> m, String me) {
        String id = (String) m.get("momentId");
        String author = (String) m.get("authorId");
        List<Map<String, Object>> roots = comments.roots(id);
        boolean liked = false;
        for (Map<String, Object> l : db.where("momentLikes", "momentId", id)) liked |= me.equals(l.get("userId"));
        boolean favorited = false;
        for (Map<String, Object> f : db.where("momentFavorites", "momentId", id)) favorited |= me.equals(f.get("userId"));
        return Db.row("momentId", id, "author", Kit.author(db, author), "content", m.get("content"), "imageKeys", Kit.publicUrls(db, m.get("imageKeys")),
                "locationText", m.get("locationText"), "ipRegion", m.get("ipRegion"),
                "likeCount", db.where("momentLikes", "momentId", id).size(), "commentCount", comments.count(id), "liked", liked,
                "followed", Kit.follows(db, me, author), "createdAt", Kit.time(m.get("createdAt")), "status", m.get("status"),
                "reviewReason", m.get("reviewReason"), "favoriteCount", db.where("momentFavorites", "momentId", id).size(),
                "favorited", favorited, "previewComment", roots.isEmpty() ? null : roots.get(roots.size() - 1),
                "selfOnly", Kit.flag(m, "selfOnly"));
    }
}
