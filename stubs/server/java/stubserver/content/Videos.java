/*
 * Stand-in for the app's server, part 5: videos (table "videos": videoId, authorId, videoKey, coverKey (objectKeys of
 * part 1's uploads), title, description, tags, roomId, ipRegion, status, createdAt), their likes ("videoLikes") and
 * comments. Approved at once, as moments are (no reviewer here).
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

final class Videos {
    private final Db db;
    private final Comments comments;

    Videos(Db db) {
        this.db = db;
        this.comments = new Comments(db, "videoComments", "videoId", "videos", "video_comment");
    }

    void register(StubServer server) {
        server.api("GET", "/videos", this::list);
        server.api("POST", "/videos", call -> publish(call, null));
        server.api("POST", "/videos/{videoId}/resubmit", call -> {
            Map<String, Object> v = db.get("videos", "videoId", call.var("videoId"), 40400);
            if (!call.me().equals(v.get("authorId"))) throw new ApiError(40300, "只能操作自己的视频");
            return publish(call, v);
        });
        server.api("GET", "/videos/{videoId}", call -> dto(visible(call), call.me()));
        server.api("POST", "/videos/{videoId}/like", call -> {
            String me = call.me();
            Map<String, Object> v = visible(call);
            String id = (String) v.get("videoId");
            if (!db.table("videoLikes").removeIf(r -> id.equals(r.get("videoId")) && me.equals(r.get("userId")))) {
                db.insert("videoLikes", Db.row("videoId", id, "userId", me, "createdAt", Kit.now()));
                Kit.notify(db, (String) v.get("authorId"), "interact", "赞了你的视频", Kit.str(v, "title"), "video_like", id, me);
            }
            return null;
        });
        server.api("GET", "/videos/{videoId}/comments", call -> Kit.page(call, comments.roots((String) visible(call).get("videoId")), 20));
        server.api("GET", "/videos/{videoId}/comments/{commentId}/replies",
                call -> comments.replies(call, (String) visible(call).get("videoId"), call.var("commentId")));
        server.api("POST", "/videos/{videoId}/comments", call -> comments.add(call, visible(call), "评论了你的视频"));
        server.api("DELETE", "/videos/{videoId}/comments/{commentId}",
                call -> comments.delete(call, call.var("videoId"), call.var("commentId")));
    }

    /** Newest first: an author's videos (userId), those with a tag, those matching a keyword, or those of followed users (tab follow). */
    private Object list(Call call) {
        String me = call.me();
        String userId = call.query("userId");
        String tag = call.query("tag");
        String keyword = call.query("keyword") == null ? "" : call.query("keyword").trim().toLowerCase(Locale.ROOT);
        boolean follow = "follow".equals(call.query("tab")) || "following".equals(call.query("tab"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : db.table("videos")) {
            String author = (String) v.get("authorId");
            if (!canSee(v, me) || userId != null && !userId.isEmpty() && !userId.equals(author)) continue;
            if (follow && !Kit.follows(db, me, author)) continue;
            if (tag != null && !tag.isEmpty() && !Kit.list(v, "tags").contains(tag)) continue;
            String text = (Kit.str(v, "title") + " " + Kit.str(v, "description") + " " + Kit.nickname(db, author)).toLowerCase(Locale.ROOT);
            if (!keyword.isEmpty() && !text.contains(keyword)) continue;
            out.add(0, dto(v, me));
        }
        return Kit.page(call, out, 20);
    }

    private Object publish(Call call, Map<String, Object> old) {
        String me = call.me();
        String videoKey = Kit.required(call, "videoKey");
        Map<String, Object> v = old != null ? old : db.insert("videos", Db.row("videoId", db.newId("v"), "authorId", me, "createdAt", Kit.now()));
        Object tags = call.json().get("tags");
        String roomId = call.str("roomId");
        v.put("videoKey", videoKey);
        v.put("coverKey", call.str("coverKey"));
        v.put("title", call.str("title"));
        v.put("description", call.str("description"));
        v.put("tags", tags instanceof List ? new ArrayList<>((List<?>) tags) : new ArrayList<>());
        v.put("roomId", roomId != null && db.find("rooms", "roomId", roomId) != null ? roomId : null);
        v.put("ipRegion", call.bool("showIpRegion") ? Kit.str(db.find("users", "userId", me), "ipRegion") : null);
        v.put("status", "approved");
        v.put("reviewReason", null);
        return Db.row("videoId", v.get("videoId"));
    }

    private boolean canSee(Map<String, Object> v, String me) {
        return me.equals(v.get("authorId")) || "approved".equals(v.get("status"));
    }

    private Map<String, Object> visible(Call call) {
        Map<String, Object> v = db.find("videos", "videoId", call.var("videoId"));
        if (v == null || !canSee(v, call.me())) throw new ApiError(40400, "视频不存在");
        return v;
    }

    private Map<String, Object> dto(Map<String, Object> v, String me) {
        String id = (String) v.get("videoId");
        String author = (String) v.get("authorId");
        boolean liked = false;
        for (Map<String, Object> l : db.where("videoLikes", "videoId", id)) liked |= me.equals(l.get("userId"));
        Map<String, Object> room = v.get("roomId") == null ? null : db.find("rooms", "roomId", v.get("roomId"));
        return Db.row("videoId", id, "author", Kit.author(db, author), "videoKey", Kit.publicUrl(db, v.get("videoKey")),
                "coverKey", Kit.publicUrl(db, v.get("coverKey")),
                "title", v.get("title"), "description", v.get("description"), "tags", v.get("tags"), "roomId", v.get("roomId"),
                "roomName", Kit.str(room, "name"), "ipRegion", v.get("ipRegion"), "createdAt", Kit.time(v.get("createdAt")),
                "likeCount", db.where("videoLikes", "videoId", id).size(), "commentCount", comments.count(id), "liked", liked,
                "followed", Kit.follows(db, me, author), "status", v.get("status"), "reviewReason", v.get("reviewReason"));
    }
}
